/*
 * Runs a map editor screen for placing plane markers over a map image. All editor state is static:
 * a group of PlaneFlag markers, the current flag, the map image and a direction flag (true for
 * vertical scrolling along Y with the group flipped, false for horizontal along X). Wheel and
 * arrow-key scrolling move the group, updatePos turns the group offset back into a map pos, and
 * the GReload callback is told of each change. load rebuilds the flags from a text file and save
 * writes each flag's data back. init must run before setPos, scrolling or touches, since it
 * creates the info label, the first current flag and the listened-to group.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GMapEditor extends GScreen {
	/**
	 * 载入map数据
	 * @param file 地图属性数据文件
	 */
	public static void load (final FileHandle file) {
		InputStream input = file.read();
		BufferedReader reader = new BufferedReader(new InputStreamReader(input), 512);
		try {
			String line = null;
			while (true) {
				line = reader.readLine();
				if(line == null) break;
				line = line.trim();
				// The '[' line stays in line, so the section loop below starts with it instead of
				// reading past it.
				if (line.length() > 0 && line.charAt(0) == '[') break;
				int colon = line.indexOf("=");
				if (colon < 0) continue;
				String key = line.substring(0, colon).trim();
				String value = line.substring(colon + 1).trim();
			}
			// All flags already in the group are dropped first, so a load replaces the layout
			// rather than adding to it.
			planes.clearChildren();
			while(line!=null){
				line = line.trim();
				// Blank lines and lines not wrapped in brackets are skipped.
				if (line.equals("") || line.charAt(0) != '[' || line.charAt(line.length() - 1) != ']') {
					line = reader.readLine();
					continue;
				}
				// For example "[boss]" becomes the plane name "boss".
				line = line.substring(1, line.length() - 1);
				PlaneFlag plane =  new PlaneFlag(8, Color.YELLOW);
				plane.getPlaneData().setName(line);
				// The plane's data keeps reading from the same reader, so the readLine below picks
				// up after whatever lines it consumed.
				plane.getPlaneData().load(reader);
				plane.updateFlagPosition();
				planes.addActor(plane);
				line = reader.readLine();
			}
		} catch (IOException ex) {
			throw new GdxRuntimeException("读取文件错误: " + file, ex);
		} finally {
			StreamUtils.closeQuietly(reader);
		}
	}

	/**
	 * 保存map属性数据
	 * @param file 地图属性数据文件
	 */
	public static void save (File file) {
		FileWriter writer = null;
		try {
			writer = new FileWriter(file);
			SnapshotArray<Actor> actors = planes.getChildren();
			// i counts planes already written, so a newline separates entries without coming
			// before the first.
			int i=0;
			for(int j=0;j<actors.size;j++){
				// Every child of planes is expected to be a PlaneFlag; any other actor would fail
				// this cast.
				PlaneFlag plane = (PlaneFlag)actors.get(j);
				if(i++>0){
					writer.write("\n");
				}
				plane.getPlaneData().save(writer);

			}
			if(writer!=null)
				writer.close();
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error saving data: " + file, ex);
		} finally {
			StreamUtils.closeQuietly(writer);
		}
	}
	/**
	 * 添加飞机
	 */
	public static void addPlane(PlaneFlag plane){
		planes.addActor(plane);
		plane.updateFlagPosition();
	}

	/**
	 * The map is drawn into a RECT_W by RECT_H box whose lower-left corner is BORDER pixels from
	 * the stage origin; MAP_W and MAP_H are the map's data size and can be changed by their
	 * setters.
	 */
	private final static int BORDER = 50;
	private final static int RECT_W = 380;
	private final static int RECT_H = 748;
	private static int MAP_W = 480;
	private static int MAP_H = 848;
	public static GMapEditor me;
	private static PlaneFlag curPlane;
	static GShapeSprite rect;
	private static Label info;
	private static Image mapImage = new Image();
	/**
	 * Set once init has run; only flags created after that get a text label.
	 */
	private static boolean startInit = false;
	private static boolean direction = true;
	public static void addPlanesListener() {
		// Touch points arrive in the planes group's own coordinates, so the current flag lands
		// where touched even when the group is scrolled or flipped.
		planes.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(!curPlane.isLocked()){
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
				// Returning true claims the touch, so touchDragged keeps arriving while the
				// pointer moves.
				return true;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(!curPlane.isLocked()){
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}
		});
	}

	public static PlaneFlag getCurPlane() {
		return curPlane;
	}

	public static Group getPlanes() {
		return planes;
	}

	public static int getPos() {
		return pos;
	}

	private static Group planes = new Group();
	private static int pos;

	public static void initMap(String imageName){
		try {
			TextureRegion texture = new TextureRegion(new Texture(Gdx.files.absolute(imageName)));
			// The old image is removed and its texture disposed before the new one replaces it, so
			// repeated calls do not keep old textures alive.
			GStage.removeActor(GLayer.bottom, mapImage);
			if (mapImage.getDrawable() != null)
				((TextureRegionDrawable) mapImage.getDrawable()).getRegion().getTexture().dispose();
			mapImage = new Image(texture);
			GStage.addToLayer(GLayer.bottom, mapImage);
			if(texture!=null){
				// Vertically X scales by 380/480 and Y by -748/848, about 0.79 and -0.88; the
				// negative scale flips the image, so it is anchored at the top edge y 798 and
				// drawn down to the border.
				if(direction){
					mapImage.setScaleX(RECT_W*1.0f/MAP_W);
					mapImage.setScaleY(-RECT_H*1.0f/848);
					mapImage.setPosition(BORDER, BORDER+RECT_H);
				}else{
					mapImage.setScaleX(RECT_W*1.0f/480);
					mapImage.setScaleY(RECT_H*1.0f/MAP_H);
					mapImage.setPosition(BORDER, BORDER);
				}

			}
		} catch (Exception e) {
			throw new GdxRuntimeException("Error loading map: " + imageName, e);
		}
	}

	static GReload reload;//刷新接口

	public static void removePlane(PlaneFlag plane){
		planes.removeActor(plane);
	}

	public static void setCurPlane(PlaneFlag curPlane) {
		// The old current flag returns to yellow; the argument must not be null, since it is
		// coloured green at once.
		if(GMapEditor.curPlane!=null){
			GMapEditor.curPlane.setColor(Color.YELLOW);
		}
		GMapEditor.curPlane = curPlane;
		GMapEditor.curPlane.setColor(Color.GREEN);
	}

	public static void setDirection(boolean direction) {
		GMapEditor.direction = direction;
	}

	public static void setMAP_H(int mAP_H) {
		MAP_H = mAP_H;
	}

	public static void setMAP_W(int mAP_W) {
		MAP_W = mAP_W;
	}

	public static void setPlanes(Group planes) {
		GMapEditor.planes = planes;
	}

	/**
	 * Integer maths maps a map pos to a group offset: vertically pos 848 gives 848*748/848+848 =
	 * 1596, horizontally pos 480 gives -380. The map image keeps the 50 pixel offset it has at pos
	 * 0.
	 */
	public static void setPos(int pos) {
		if(direction){
			planes.setY((pos*RECT_H/848)+848);
			mapImage.setY((pos*RECT_H/848)+848-50);
		}else{
			planes.setX(-(pos*RECT_W/480));
			mapImage.setX(-(pos*RECT_W/480)+50);
		}
		GMapEditor.pos = pos;
		info.setText("pos: "+pos);
	}

	public static void setReload(GReload reload) {
		GMapEditor.reload = reload;
	}

	/**
	 * Float division here; mapImage and the stored pos are left unchanged.
	 */
	public static void updatePlanesPosition() {
		if(curPlane!=null){
			float pos = curPlane.planeData.getPos();
			if(direction){
				planes.setY(848.0f+(pos*RECT_H/848.0f));
			}else{
				planes.setX(-(pos*RECT_W/480.0f));
			}
		}
	}

	/**
	 * Inverse of setPos: y 1596 gives (1596-848)*848/748 = 848, and x -380 gives 480.
	 */
	public static void updatePos() {
		float x = planes.getX();
		float y =planes.getY();
		if(direction){
			pos = (int)((y-848)*848/RECT_H);
			mapImage.setY(y-50);
		}else{
			pos = (int) (-(x*480)/RECT_W);
			mapImage.setX(x+50);
		}
	}

	public GMapEditor() {
		me = this;
		// A no-op GReload is installed when none was set, so the handlers can call reload and
		// setFocus freely.
		if(reload==null){
			reload = new GReload(){
				@Override
				public void reload() {
				}
				@Override
				public void setFocus() {
				}
			};
		}
	}
	@Override
	public void dispose() {

	}

	@Override
	public void gEnter(InputEvent event, float x, float y, int pointer,
			Actor toActor) {
		reload.setFocus();
	}

	@Override
	public boolean gKeyDown(int keycode) {
		return true;
	}

	@Override
	public boolean gKeyUp(int keycode) {
		return true;
	}

	@Override
	public boolean gMouseMoved(InputEvent event, float x, float y) {
		if(reload!=null){
			reload.setFocus();
		}
		return true;
	}

	@Override
	public boolean gScrolled(InputEvent event, float x, float y,int amount) {
		// Each wheel step moves 20 pixels: -1 goes back towards pos 0 and is clamped there (group
		// y 848 or x 0), 1 goes forward with no limit, and other amounts do nothing. A locked
		// current flag blocks scrolling.
		if(!curPlane.isLocked()){
			boolean isMove = false;
			switch (amount) {
			case -1:// 递减
				if(direction){
					planes.moveBy(0, -20);
					planes.setY(Math.max(848, planes.getY()));
					isMove = true;
				}else{
					planes.moveBy(20, 0);
					planes.setX(Math.min(0, planes.getX()));
					isMove = true;
				}
				break;
			case 1:// 递增
				if(direction){
					planes.moveBy(0, 20);
					isMove = true;
				}else{
					planes.moveBy(-20, 0);
					isMove = true;
				}
				break;
			}
			if(isMove){
				updatePos();
				reload.reload();
				info.setText("pos: "+pos);
			}
		}
		return true;
	}

	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	@Override
	public void init() {
		startInit = true;
		rect = new GShapeSprite();
		rect.setColor(Color.RED);
		rect.createRectangle(false, BORDER,BORDER, RECT_W, RECT_H);
		info = GUI.creatLabel("pos: 0", Color.WHITE);
		info.setPosition(BORDER, BORDER);
		planes = new Group();
		PlaneFlag plane =  new PlaneFlag(8, Color.YELLOW);
		plane.getPlaneData().setNum(1);
		// Vertically the group is flipped at y 848, so its local Y runs downward from there.
		if(direction){
			planes.setWidth(480);
			planes.setHeight(2147483640);
			planes.setScale(1, -1);
			planes.setPosition(0, 848);
		}else{
			planes.setWidth(2147483640);
			planes.setHeight(848);
		}
		// The first flag, numbered 1, becomes current, so curPlane is not null for the handlers
		// that read it.
		addPlane(plane);
		setCurPlane(plane);

		addPlanesListener();
		GStage.addToLayer(GLayer.bottom,mapImage);
		GStage.addToLayer(GLayer.sprite,rect);
		GStage.addToLayer(GLayer.sprite, info);
		GStage.addToLayer(GLayer.sprite, planes);
	}

	@Override
	public void run() {
		// Held keys scroll 10 pixels a frame with the wheel's clamps; UP and DOWN work only
		// vertically, LEFT and RIGHT only horizontally, and one key wins per frame.
		if(!curPlane.isLocked()){
			boolean isMove = false;
			if(direction){
				if (isKeyPressed(Keys.UP)) {
					planes.moveBy(0, -10);
					planes.setY(Math.max(848, planes.getY()));
					isMove = true;
				}else if(isKeyPressed(Keys.DOWN)){
					planes.moveBy(0, 10);
					isMove = true;
				}
			}else{
				if (isKeyPressed(Keys.LEFT)) {
					planes.moveBy(10, 0);
					planes.setX(Math.min(0, planes.getX()));
					isMove = true;
				}else if(isKeyPressed(Keys.RIGHT)){
					planes.moveBy(-10, 0);
					isMove = true;
				}
			}

			if(isMove){
				updatePos();
				reload.reload();
				info.setText("pos: "+pos);
			}
		}
	}

	/**
	 * Marker for one plane whose screen position and GMapPlaneData are kept in step by
	 * updateDataPosition and updateFlagPosition; while a locked flag is current, dragging and
	 * scrolling stop.
	 */
	public static class PlaneFlag extends GShooterTest.CrossLine{
		private Group info = new Group();
		private boolean locked = false;
		private GMapPlaneData planeData = new GMapPlaneData();
		/**
		 * Flags built before init keep an empty info group, and updateLabel then leaves them
		 * unlabelled.
		 */
		private void initLabel() {
			Label label = GUI.creatLabel("", Color.WHITE);
			info.addActor(label);
		}
		public PlaneFlag(int w, Color c) {
			super(w, w, c);
			// In vertical mode this cancels the -1 Y scale of the planes group, keeping the label
			// upright. The label sits just below the flag.
			info.setScale(1, direction ? -1 : 1);
			info.setY(-10);
			addActor(info);
			if(startInit){
				initLabel();
			}
		}
		public PlaneFlag copy(){
			// Only size, colour and data are copied. The position is set when the copy goes
			// through addPlane or updateFlagPosition.
			PlaneFlag flag = new PlaneFlag(getW(),getColor());
			flag.planeData = planeData.copy();
			flag.updateLabel();
			return flag;
		}
		public GMapPlaneData getPlaneData() {
			return planeData;
		}

		public boolean isLocked() {
			return locked;
		}
		public void setLocked(boolean locked) {
			this.locked = locked;
		}

		public void updateDataPosition() {
			float x = getX();
			float y = getY();
			float x2,y2;
			if(GMapEditor.direction){
				// Screen-to-data inverse of updateFlagPosition. Example: screen X 240 gives
				// (240-50)*480/380 = 240.
				x2 = ((x-BORDER)*MAP_W/RECT_W);
				// Vertical example with pos 0: screen Y 50 gives 848-0+0 = 848; values are
				// truncated to int when stored.
				y2 = 848-((y-BORDER)*848/RECT_H)+planeData.getPos();
			}else{
				y2 = ((y-BORDER)*MAP_H/RECT_H);
				// Horizontal example: screen X 430 with pos 100 gives 480*380/380-100 = 380,
				// undoing the pos shift added in updateFlagPosition.
				x2 = 480*(x-BORDER)/RECT_W-planeData.getPos();
			}
			planeData.setX((int) x2);
			planeData.setY((int) y2);
			updateLabel();
		}

		public void updateFlagPosition() {
			float x = planeData.getX();
			float y = planeData.getY();
			float x2,y2;
			if (GMapEditor.direction) {
				// Vertical example: data (240, 848) with pos 0 gives y 0, so the flag sits at
				// (240, 50) on the bottom border.
				y = 848 - y+planeData.getPos();
				x2 = BORDER + (x * RECT_W / MAP_W);
				y2 = BORDER + y * RECT_H / 848;
			} else {
				x2 = BORDER + (x+planeData.getPos()) * RECT_W / 480;
				y2 = BORDER + y * RECT_H / MAP_H;
			}
			setPosition(x2, y2);
			updateLabel();
		}
		private void updateLabel() {
			// The label reads pos (x, y), for example "0 (240, 848)".
			if(info.getChildren().size!=0){
				((Label) info.getChildren().get(0)).setText(planeData.getPos()+" ("+planeData.getX()+", "+planeData.getY()+")");
			}
		}
	}
}
