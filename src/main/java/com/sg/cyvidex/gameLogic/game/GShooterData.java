/*
 * Holds one bullet-firing pattern per instance, plus a static registry of pattern arrays keyed by
 * list entry. loadEnemyShooter and loadUserShooter read a list file and queue each listed pattern
 * file with GAssetsManager through shooterAssetLoad. initEnemyShooter and initUserShooter must run
 * afterwards, since they iterate the arrays those methods fill; they fetch each parsed array and
 * store it in shootersMap, where getShooters looks it up. Parsing passes from the static load,
 * which finds bracketed headers, to the instance load, which reads key = value lines up to a '-
 * end -' marker; save writes the same layout back.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.action.exAction.GShooterAction;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.bullet.BulletEnum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Vector;

/**
 * 射击模式
 */
public class GShooterData {
	/**射击数据文件列表*/
	private static String enemyShooter[];
	/**
	 * Entries are file names inside the user subfolder; the array is set by loadUserShooter and
	 * stays null until then.
	 */
	private static String userShooter[];
	
	/**
	 * Adapter handed to GAssetsManager so that each queued data file is parsed by the static load;
	 * the file name argument is not used.
	 */
	final static GAssetsManager.GDataAssetLoad shooterAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			return GShooterData.load(file);
		}
	};
	
	/**
	 * Enemy and user patterns share this map, so on init a user file whose trimmed name equals an
	 * enemy one replaces that entry; getShooters returns null for a key never stored.
	 */
	static HashMap<String, GShooterData[]> shootersMap = new HashMap<String, GShooterData[]>();
	
	public static GShooterData[] getShooters(String enemyType) {
		return shootersMap.get(enemyType);
	}
	
	public static void initEnemyShooter() {
		for (String enemy : enemyShooter) {
			GShooterData[] shooters = (GShooterData[]) GAssetsManager
					.getGameData(GRes.getShootersPath(enemy), shooterAssetLoad);
			// The key drops the last three characters of the list entry, e.g. an entry e01.sd is
			// stored as e01.
			shootersMap.put(enemy.substring(0, enemy.length() - 3), shooters);
		}
	}
	public static void initUserShooter() {
		for (String user : userShooter) {
			GShooterData[] shooters = (GShooterData[]) GAssetsManager
					.getGameData(GRes.getShootersPath("user/" + user), shooterAssetLoad);
			// User files are read from the user subfolder, but the key is the trimmed bare name
			// without that folder.
			shootersMap.put(user.substring(0, user.length() - 3), shooters);
		}
	}
	
	/**加载射击模式*/
	public static GShooterData[] load (FileHandle file) {
		// Stays null when the file has no line starting with '[', so callers can receive null.
		GShooterData[] shooters = null;
		InputStream input = file.read();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(input), 512);
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				line = line.trim();
				// The first header line switches to the inner loop, which consumes the rest of the
				// file; the break then ends the outer loop too.
				if (line.length() > 0 && line.charAt(0) == '[') {
					Vector<GShooterData> v = new Vector<GShooterData> ();
					while (line != null) {
						line = line.trim();
						// Only lines wrapped in brackets start a pattern, e.g. [fan] makes a
						// pattern named fan; the empty check guards charAt, and stray lines
						// between patterns are skipped.
						if (!line.equals("") && line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']') {
							GShooterData shooter = new GShooterData();
							shooter.setName(line.substring(1, line.length() - 1));
							// The instance load reads from this same reader up to '- end -', so
							// the next readLine here resumes after that pattern's block.
							shooter.load(reader);
							v.add(shooter);
						}
						line = reader.readLine();
					}
					shooters = new GShooterData[v.size()];
					v.toArray(shooters);
					break;
				} else {
					// Lines before the first header land here, blanks included; with no '='
					// indexOf gives -1 and the line is ignored.
					int eq = line.indexOf("=");
					if (eq >= 0) {
						String key = line.substring(0, eq).trim();
						String value = line.substring(eq + 1).trim();
						// 偏移值只做格式校验, 不保存
						if (key.equals("offX")) {
							Float.parseFloat(value);
						} else if (key.equals("offY")) {
							Float.parseFloat(value);
						}
					}
				}
			}
		} catch (IOException e) {
			// Read failures surface as an unchecked libGDX exception naming the file; the finally
			// block still closes the stream.
			throw new GdxRuntimeException("读取文件错误: " + file, e);
		} finally {
			StreamUtils.closeQuietly(input);
		}
		return shooters;
	}
	
	public static void loadEnemyShooter() {
		// Each list entry is a path relative to the shooters folder and is only queued here; the
		// parse itself goes through shooterAssetLoad.
		enemyShooter = GData.loadList(GRes.getShootersPath("list.txt"));
		for (String enemy : enemyShooter) {
			GAssetsManager.loadGameData(GRes.getShootersPath(enemy), shooterAssetLoad);
		}
	}
	public static void loadUserShooter() {
		userShooter = GData.loadList(GRes.getShootersPath("user/list.txt"));
		for (String user : userShooter) {
			GAssetsManager.loadGameData(GRes.getShootersPath("user/" + user), shooterAssetLoad);
		}
	}
	
	/**在文件中读取一个字符串*/
	final static String readString(BufferedReader reader, String name) throws IOException {
		// Returns the trimmed text after the first ':'; a line without ':' is returned whole,
		// since indexOf gives -1 and substring starts at 0. End of input raises IOException naming
		// the expected value.
		String temp = reader.readLine();
		if (temp == null) throw new IOException("Missing value: " + name);
		temp = temp.substring(temp.indexOf(":") + 1).trim();
		return temp;
	}
	
	private void write(Writer writer, String name, float value) throws IOException {
		// Writes name = value lines, the form the instance load splits on '='; a null String
		// prints as the text null, which load turns back into null for shooterPath.
		writer.write(name + " = " + value + "\n");
	}
	private void write(Writer writer, String name, int value) throws IOException {
		writer.write(name + " = " + value + "\n");
	}
	private void write(Writer writer, String name, String value) throws IOException {
		writer.write(name + " = " + value + "\n");
	}
	private void write(Writer writer, String name, boolean value) throws IOException {
		writer.write(name + " = " + value + "\n");
	}
	
	/**子弹类型行为*/
	protected BulletEnum bulletType;
	/**模式类型*/
	protected int model;
	/**名称*/
	protected String name;
	/**位置*/
	protected float x, y;
	/**子弹组数*/
	protected int group;
	/**组内子弹数量*/
	protected int num;
	/**子弹速度*/
	protected float speed;
	/**速度增量*/
	protected float speedDelta;
	/**子弹射角*/
	protected float degree;
	/**组内角度增量*/
	protected float degreeDelta;
	/**组间角度*/
	protected float groupDegreeDelta; 
	/**组内时间*/
	protected float waitTime;
	/**组间时间*/
	protected float groupWaitTime;
	/**开火延时*/
	protected float delay;
	/**持续时间*/
	protected float duration;
	/**最大角差*/
	protected float maxDeltaDegree;
	/**最小速度, 最大速度*/
	protected float minSpeed, maxSpeed;
	/**加速度*/
	protected float deltaSpeed;
	/**单次加速还是持续加速*/
	protected boolean deltaSpeedChange;
	/**爆炸子弹爆炸间隔时间*/
	protected float burstTime;
	/**爆炸子弹子类型名称*/
	protected String shooterPath;
	/**子射击器*/
	protected GShooterData[] childShooter;
	/**是否可以穿透*/
	protected boolean canThrough;
	
	public GShooterData() {
		// Loaded patterns default to true here, while the BulletEnum constructor leaves the flag
		// false.
		deltaSpeedChange = true;
	}
	
	public GShooterData(BulletEnum bulletType) {
		this.bulletType = bulletType;
	}

	public boolean canThrough() {
		return canThrough;
	}
	
	/**获取射击动作*/
	public GShooterAction getAction(Shooter shooter) {
		// Only the group count, timing, angle, per-group count, speed increment and delay fields
		// go into the action; the remaining fields reach callers through the getters.
		return GShooterAction.groupShoot(shooter, group, groupWaitTime,
				groupDegreeDelta, num, waitTime, degreeDelta,
				speedDelta, delay);
	}
	
	/**获取射击子弹类型*/
	public BulletEnum getBulletType() {
		return bulletType;
	}

	/**获得爆炸间隔时间*/
	public float getBurstTime() {
		return burstTime;
	}

	/**获取子射击器*/
	public GShooterData[] getChildShooter() {
		return childShooter;
	}

	public float getDegree() {
		return degree;
	}

	public float getDegreeDelta() {
		return degreeDelta;
	}

	public float getDelay() {
		return delay;
	}

	public float getDeltaSpeed() {
		return deltaSpeed;
	}

	public float getDuration() {
		return duration;
	}

	public int getGroup() {
		return group;
	}

	public float getGroupDegreeDelta() {
		return groupDegreeDelta;
	}

	public float getGroupWaitTime() {
		return groupWaitTime;
	}

	public float getMaxDeltaDegree() {
		return maxDeltaDegree;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public int getModel() {
		return model;
	}

	/**获得模式名称*/
	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getShooterPath() {
		return shooterPath;
	}

	public float getSpeed() {
		return speed;
	}

	public float getSpeedDelta() {
		return speedDelta;
	}

	public float getWaitTime() {
		return waitTime;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isCanThrough() {
		return canThrough;
	}

	public boolean isDeltaSpeedChange() {
		return deltaSpeedChange;
	}

	/**加载数据*/
	public void load(BufferedReader reader) throws IOException {
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				line = line.trim();
				if (line.equals("")) {
					continue;
				}
				// This is the terminator save writes. Without it, reading runs to end of input,
				// the static load then receives null and stops collecting patterns.
				if (line.equals("- end -")) break;
				//跳过分段标题
				if (line.charAt(0) == '-') continue;
				
				int eq = line.indexOf("=");
				// A line with no '=' makes eq -1 and substring throws, which the catch below
				// rewraps with the pattern name; keys not matched below are ignored.
				String key = line.substring(0, eq).trim();
				String value = line.substring(eq + 1).trim();
				if (key.equals("bulletType")) {
					// The value is an index into BulletEnum.values(); an out-of-range or
					// non-numeric value throws a runtime exception.
					bulletType = BulletEnum.values()[Integer.parseInt(value)];
				} else if (key.equals("model")) {
					model = Integer.parseInt(value);
				} else if (key.equals("offX")) {
					// offX and offY fill x and y, the same fields save writes under those keys.
					setX(Float.parseFloat(value));
				} else if (key.equals("offY")) {
					setY(Float.parseFloat(value));
				} else if (key.equals("group")) {
					group = Integer.parseInt(value);
				} else if (key.equals("num")) {
					num = Integer.parseInt(value);
				} else if (key.equals("speed")) {
					speed = Float.parseFloat(value);
				} else if (key.equals("speedDelta")) {
					speedDelta = Float.parseFloat(value);
				} else if (key.equals("degree")) {
					degree = Float.parseFloat(value);
				} else if (key.equals("degreeDelta")) {
					degreeDelta = Float.parseFloat(value);
				} else if (key.equals("groupDegreeDelta")) {
					groupDegreeDelta = Float.parseFloat(value);
				} else if (key.equals("waitTime")) {
					waitTime = Float.parseFloat(value);
				} else if (key.equals("groupWaitTime")) {
					groupWaitTime = Float.parseFloat(value);
				} else if (key.equals("delay")) {
					delay = Float.parseFloat(value);
				} else if (key.equals("duration")) {
					duration = Float.parseFloat(value);
				} else if (key.equals("maxDeltaDegree")) {
					maxDeltaDegree = Float.parseFloat(value);
				} else if (key.equals("minSpeed")) {
					minSpeed = Float.parseFloat(value);
				} else if (key.equals("maxSpeed")) {
					maxSpeed = Float.parseFloat(value);
				} else if (key.equals("deltaSpeed")) {
					deltaSpeed = Float.parseFloat(value);
				} else if (key.equals("deltaSpeedChange")) {
					deltaSpeedChange = Boolean.parseBoolean(value);
				} else if (key.equals("burstTime")) {
					burstTime = Float.parseFloat(value);
				} else if (key.equals("canThrough")) {
					canThrough = Boolean.parseBoolean(value);
				} else if (key.equals("shooterPath")) {
					// Turns the text null, which save writes for a null path, back into a null
					// reference.
					if (value.equals("null")) value = null;
					shooterPath = value;
				}
			}
		} catch (RuntimeException er) {
			// Errors raised before a name is set pass through unchanged; otherwise the message
			// names the pattern.
			if (getName() == null) throw er;
			throw new RuntimeException("Error parsing data: " + getName(), er);
		}
	}
	
	/**保存模式*/
	public void save(Writer writer) throws IOException {
		// The layout matches what load reads: a bracketed name, dash-wrapped section titles that
		// load skips, key = value lines, and a closing '- end -'. bulletType must be set, or
		// getSubType throws.
		writer.write("[" + getName() + "]\n");
		
		writer.write("- bullet -\n");
		write(writer, "bulletType", bulletType.getSubType());
		write(writer, "model", model);

		writer.write("- base -\n");
		write(writer, "offX", getX());
		write(writer, "offY", getY());
		write(writer, "group", group);
		write(writer, "num", num);
		write(writer, "speed", speed);
		write(writer, "speedDelta", speedDelta);
		write(writer, "degree", degree);
		write(writer, "degreeDelta", degreeDelta);
		write(writer, "groupDegreeDelta", groupDegreeDelta);
		write(writer, "waitTime", waitTime);
		write(writer, "groupWaitTime", groupWaitTime);
		write(writer, "delay", delay);
		write(writer, "duration", duration);

		// Extra fields depend on the bullet subtype: 1 writes maxDeltaDegree, 2 the speed-change
		// fields, 3 burst time and path, 4 canThrough. Any other subtype leaves the section with
		// only its title.
		if (bulletType != BulletEnum.common) {
			writer.write("- extra -\n");
			switch (bulletType.getSubType()) {
			case 1:
				write(writer, "maxDeltaDegree", maxDeltaDegree); break;
			case 2:
				write(writer, "minSpeed", minSpeed);
				write(writer, "maxSpeed", maxSpeed);
				write(writer, "deltaSpeed", deltaSpeed);  
				write(writer, "deltaSpeedChange", deltaSpeedChange);
				break;
			case 3:
				write(writer, "burstTime", burstTime);  
				write(writer, "shooterPath", shooterPath);
				break;
			case 4: 
				write(writer, "canThrough", canThrough);  break;
			}
		}
		writer.write("- end -\n");
	}
	
	public void setBullet(BulletEnum bullet) {
		this.bulletType = bullet;
	}
	public void setBulletType(BulletEnum bulletType) {
		this.bulletType = bulletType;
	}

	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}

	public void setCanThroguh(boolean canThroguh) {
		this.canThrough = canThroguh;
	}
	public void setCanThrough(boolean canThrough) {
		this.canThrough = canThrough;
	}
	/**
	 * childShooter is set only through this setter; neither load nor save reads or writes it.
	 */
	public void setChildShooter(GShooterData[] childShooter) {
		this.childShooter = childShooter;
	}
	public void setDegree(float degree) {
		this.degree = degree;
	}
	public void setDegreeDelta(float degreeDelta) {
		this.degreeDelta = degreeDelta;
	}
	public void setDelay(float delay) {
		this.delay = delay;
	}
	public void setDeltaSpeed(float deltaSpeed) {
		this.deltaSpeed = deltaSpeed;
	}
	public void setDeltaSpeedChange(boolean deltaSpeedChange) {
		this.deltaSpeedChange = deltaSpeedChange;
	}
	public void setDuration(float duration) {
		this.duration = duration;
	}
	public void setGroup(int group) {
		this.group = group;
	}

	public void setGroupDegreeDelta(float groupDegreeDelta) {
		this.groupDegreeDelta = groupDegreeDelta;
	}
	public void setGroupWaitTime(float groupWaitTime) {
		this.groupWaitTime = groupWaitTime;
	}
	public void setMaxDeltaDegree(float maxDeltaDegree) {
		this.maxDeltaDegree = maxDeltaDegree;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}
	public void setModel(int model) {
		this.model = model;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
	/**
	 * x and y are saved under offX and offY.
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	public void setShooterPath(String shooterPath) {
		this.shooterPath = shooterPath;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public void setSpeedDelta(float speedDelta) {
		this.speedDelta = speedDelta;
	}
	public void setWaitTime(float waitTime) {
		this.waitTime = waitTime;
	}
	public void setX(float x) {
		this.x = x;
	}
	public void setY(float y) {
		this.y = y;
	}

}
