/*
 * Keeps a static registry of animation samples parsed from per-package JSON files, keyed by the
 * package name and the animation name joined with "@". load reads a package once, turning each
 * animation's size, origin, frame delays, element data and script lines into a GAnimationSample,
 * with the script lines split into orders up front. unload removes the package's samples and
 * releases its recorded atlases and the package asset. The two parser fields hold callbacks, set
 * from outside, that take an actor and a set of orders for the init and per-frame scripts.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.action.GActionScript;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GTools;

/**
 * 动画管理类
 *
 */
public final class GAnimationManager {
	
	/**
	 * Samples keyed by createAnimationKey, so one animation name can appear in several packages.
	 */
	private static ObjectMap<String, GAnimationSample> sampleTable = new ObjectMap<String,  GAnimationSample>();
	/**
	 * Atlas names per package, which unload releases as ".pack" texture atlases.
	 */
	private static ObjectMap<String, Array<String>> animationResTable = new ObjectMap<String, Array<String>>();
	
	/**
	 * Values of an element's res_type; only RES_TYPE_MGROUP gets special handling here, in
	 * parseElementData.
	 */
	public static final int RES_TYPE_IMAGE = 0x00;
	public static final int RES_TYPE_GIF = 0x01;
	public static final int RES_TYPE_MGROUP = 0x02;
	
	private static GAnimationScriptParser initParser;
	private static GAnimationScriptParser frameParser;

	private GAnimationManager() {
	}
	
	public static void clear() {
		sampleTable.clear();
	}
	
	protected static String createAnimationKey(String packageName, String animationName) {
		// String.valueOf turns a null package name into "null" instead of throwing; package "boss"
		// and animation "fire" give "boss@fire".
		return new StringBuilder(String.valueOf(packageName)).append("@").append(animationName).toString();
	}
	
	public static GAnimationScriptParser getAnimationInitParser(){
		return initParser;
	}
	
	public static String[] getAnimationList() {
		// The order follows the ObjectMap's hash layout, not load order.
		return sampleTable.keys().toArray().toArray(String.class);
	}
	
	/**
	 * 通过包名获取该包内的动画列表
	 * @param packageName
	 * @return
	 */
	public static Array<String> getAnimationPackList(String packageName) {
		Array<String> animations  = new Array<String>();
		// Linear scan over every sample, so the cost grows with the number of loaded animations.
		for (GAnimationSample sample : sampleTable.values()) {
			if (sample.packageName.equals(packageName)) {
				animations.add(sample.name);
			}
		}
		return animations;
	}
	
	public static GAnimationScriptParser getFrameParser() {
		return frameParser;
	}
	
	public static Array<String> getResTable(String packageName) {
		return animationResTable.get(packageName);
	}
	
	protected static GAnimationSample getSample(String key){
		return 	sampleTable.get( key);
	}
	
	protected static GAnimationSample getSample(String packageName, String animationName){
		return getSample(createAnimationKey(packageName, animationName));
	}
	
	protected static GAnimationSample getSampleAnimation(String key){
		return getSample(key);
	}

	
	public static boolean isAnimationSampleExist(String animationKey){
		return sampleTable.containsKey(animationKey);
	}
	
	/**
	 * Returns true as soon as one sample belongs to the package; load relies on it so that loading
	 * a package a second time does nothing.
	 */
	public static boolean isExist(String packageName) {
		boolean exist = false;
		for (GAnimationSample sample : sampleTable.values()) {
			if (sample.packageName.equals(packageName)) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * 加载动画包，包名为动画文件的文件名
	 * @param packageName
	 */
	public static void load(String packageName) {
		if (isExist(packageName))
			return;
		JsonReader reader = new JsonReader();
		// The file is the package's animation path plus ".json", and its root is read as an array
		// with one object per animation.
		JsonValue jsonValue = reader.parse(GRes.openFileHandle(GRes.getAnimationPath(packageName) + ".json"));
		int len = jsonValue.size;
		for (int i = 0; i < len; i++) {
			JsonValue animation = jsonValue.get(i);
			String animationName = animation.getString("name");
			if (isAnimationSampleExist(animationName)) {
				return;
			}
			float originX = animation.getFloat("originX");
			float originY = animation.getFloat("originY");
			float width = animation.getFloat("w");
			float height = animation.getFloat("h");
			String[] initScript = GTools.jsonValueToStringArray(animation.get("script"));
			
			JsonValue frameList = animation.get("frames");
			int frameCount = frameList.size;
			GFrameData[] frameDatas = new GFrameData[frameCount];
			// elementDatas[j] holds the elements of frame j, in file order.
			GElementData[][] elementDatas = new GElementData[frameCount][];
			for (int j = 0; j < frameCount; j++) {
				JsonValue frameValue = frameList.get(j);
				// The delay is read as a float and truncated to int; GAnimationPlayer uses its
				// absolute value as the number of sequence slots the frame fills.
				int delay = (int)frameValue.getFloat("delay");
				JsonValue elementList = frameValue.get("elements");
				elementDatas[j] = new GElementData[elementList.size];
				for (int k = 0; k < elementList.size; k++) {
					JsonValue elementValue = elementList.get(k);
					elementDatas[j][k] = parseElementData(packageName, elementValue);
				}
				String[] frameInitScript = GTools.jsonValueToStringArray(frameValue.get("script"));
				frameDatas[j] = new GFrameData(delay,toOrders(frameInitScript));
			}
			sampleTable.put(createAnimationKey(packageName, animationName), new GAnimationSample(packageName, animationName,
					originX, originY, width, height, toOrders(initScript), frameDatas, elementDatas));
			// Each animation parsed puts a new empty list for the package, so load leaves the
			// package with an empty atlas list.
			animationResTable.put(packageName, new Array<String>());
		}
	}

	private static GElementData parseElementData(String packageName, JsonValue value) {
		// Passing null leaves every field at its default before the JSON values fill it.
		GElementData elementData = new GElementData(null);
		elementData.res_dir = value.getString("res_dir");
		elementData.res_name = value.getString("res_name");
		elementData.res_type = (byte) value.getInt("res_type");
		// Elements of the MGROUP type take the package name as their directory, overriding the
		// file's res_dir.
		if (elementData.res_type == RES_TYPE_MGROUP) {
			elementData.res_dir = packageName;
		}
		elementData.name = value.getString("name");
		elementData.curFrame = (short) value.getInt("curFrame");
		elementData.x = value.getFloat("x");
		elementData.y = value.getFloat("y");
		elementData.w = value.getFloat("w");
		elementData.h = value.getFloat("h");
		elementData.originX = value.getFloat("originX");
		elementData.originY = value.getFloat("originY");
		elementData.scaleX = value.getFloat("scaleX");
		elementData.scaleY = value.getFloat("scaleY");
		elementData.rotation = value.getFloat("rotation");
		elementData.transMode = (byte) value.getInt("transMode");
		elementData.argb = value.getInt("argb");
		elementData.script = GTools.jsonValueToStringArray(value.get("script"));
		
		return elementData;
	}
	
	public static void setAnimationInitParser(GAnimationScriptParser animationInitParser) {
		initParser = animationInitParser;
	}
	

	public static void setFrameParser(GAnimationScriptParser frameParser) {
		GAnimationManager.frameParser = frameParser;
	}

	private static String[][] toOrders(String[] scripts) {
		// Null, not an empty array, stands for no orders, so code reading initScript or a frame
		// script must check for null.
		if (scripts == null || scripts.length == 0) {
			return null;
		}
		Array<String[]> orders = new Array<String[]>();

		for (int i = 0; i < scripts.length; i++) {
			// Lines for which spliteOrder returns null are dropped, so the result can be shorter
			// than the input.
			String[] order = GActionScript.spliteOrder(scripts[i]);
			if (order != null) {
				orders.add(order);
			}
		}

		return orders.toArray(String[].class);
	}

	/**
	 * 卸载动画包及其相关联的图集资源，包名为动画名，也是动画文件的文件名
	 * @param packageName
	 */
	public static void unload(String packageName) {
		// The keys are copied to an array first so entries can be removed while iterating; the "@"
		// suffix keeps package "a" from removing samples of package "ab".
		for (String key : sampleTable.keys().toArray()) {
			if (key.startsWith(packageName + "@")) {
				sampleTable.remove(key);
			}
		}
		Array<String> atlas = getResTable(packageName);
		// Each recorded name gets ".pack" appended to name its atlas; by this point the samples
		// are already gone from the table.
		for (String name : atlas) {
			GAssetsManager.unloadTextureAtlas(name+".pack");
			System.out.println("animation unload texture _____________ "+name+".pack");
		}
		System.out.println("animation unload _____________ "+GRes.getAnimationPath(packageName));
		// GAssetsManager.unload is given the bare package name.
		GAssetsManager.unload(packageName);
	}
	
	public static interface GAnimationCompleteListener {
		public void complete(Actor actor);
	}
	
	public static interface GAnimationResListener {

		public String changeResDir(String resDir, String resName);
	}
	
	static class GAnimationSample {
		String packageName;
		String name;
		float originX;
		float originY;
		float width;
		float height;
		String[][] initScript;
		
		GElementData[][] elementDatas;
		GFrameData[] frameDatas;

		public GAnimationSample(String packageName, String name, float originX, float originY, 
				float width, float height, String[][] initScript,
				GFrameData[] frameDatas, GElementData[][] elementDatas) {
			this.packageName = packageName;
			this.name = name;
			this.originX = originX;
			this.originY = originY;
			this.width = width;
			this.height = height;
			this.initScript = initScript;
			this.frameDatas = frameDatas;
			this.elementDatas = elementDatas;
		}
	}
	
	public interface GAnimationScriptParser {
		public void parse(Actor actor, String[][] orders);
	}

	static class GElementData {
		public String res_dir;
		public String res_name;
		public byte res_type;
		public short curFrame;
		public byte transMode;
		public String[] script;
		public String name;
		public float originX;
		public float originY;
		public float x;
		public float y;
		public float w;
		public float h;
		public float scaleX;
		public float scaleY;
		public float rotation;
		public int argb;

		/**
		 * Copy constructor: the scalar fields are copied while the script array is shared with the
		 * source; null gives an element with default fields.
		 */
		public GElementData(GElementData elementData) {
			if (elementData != null) {
				res_dir = elementData.res_dir;
				res_name = elementData.res_name;
				res_type = elementData.res_type;
				curFrame = elementData.curFrame;
				transMode = elementData.transMode;
				script = elementData.script;
				name = elementData.name;
				originX = elementData.originX;
				originY = elementData.originY;
				x = elementData.x;
				y = elementData.y;
				w = elementData.w;
				h = elementData.h;
				scaleX = elementData.scaleX;
				scaleY = elementData.scaleY;
				rotation = elementData.rotation;
				argb = elementData.argb;
			}
		}
	}

	static class GFrameData {
		
		public int delay;
		/**
		 * Orders run for this frame, or null when the frame had no script lines.
		 */
		public String[][] script;
		
		public GFrameData(int delay, String[][] script){
			this.delay = delay;
			this.script = script;
		}
		
	}
}
