/*
 * Holds the game's single Stage and everything around it as static state. init must run first, and
 * every other method assumes it has. The camera is flipped to y-down and centred so that stage
 * point (offsetX, offsetY) is the top-left of the view. The six layer groups are added in GLayer
 * order, so later layers draw on top. GDirectedGame calls runServices and draw every frame and
 * resize and dispose on lifecycle events; services run in registration order because they are kept
 * in a LinkedHashMap.
 */
package com.sg.cyvidex.core.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * 游戏舞台：一个 Stage（自带 SpriteBatch，y 轴向下的摄像机），六个层组，每帧的 delta 和按名字注册的更新服务
 */
public final class GStage {

	/** 每帧调用的服务，update 返回 true 表示结束并移除 */
	public interface GUpdateService {
		/**
		 * delta is the frame time in seconds passed to runServices.
		 */
		boolean update(float delta);
	}

	/** 绘制舞台以外区域的边框 */
	public interface StageBorder {
		void drawVerticalBorder(SpriteBatch batch, float stageH, float offsetX);

		void drawHorizontalBorder(SpriteBatch batch, float stageW, float offsetY);
	}

	private static Stage stage;
	private static SpriteBatch batch;
	private static StageBorder border;
	private static float stageW, stageH, offsetX, offsetY;
	/**
	 * Recorded before the screen's run, so screen code reads the current frame's value.
	 */
	private static float delta;
	private static final GLayerGroup[] layers = new GLayerGroup[GLayer.values().length];
	private static final LinkedHashMap<String, GUpdateService> services = new LinkedHashMap<String, GUpdateService>();

	private GStage() {
	}

	/**
	 * 舞台宽 stageW、高 stageH，左上角在 (offsetX, offsetY)；y 轴向下，(0,0) 为左上角
	 */
	public static void init(float stageW, float stageH, float offsetX, float offsetY, StageBorder border) {
		GStage.stageW = stageW;
		GStage.stageH = stageH;
		GStage.offsetX = offsetX;
		GStage.offsetY = offsetY;
		GStage.border = border;
		OrthographicCamera camera = new OrthographicCamera();
		// true gives the y-down projection; the camera is repositioned just below.
		camera.setToOrtho(true, stageW, stageH);
		batch = new SpriteBatch();
		// StretchViewport scales the fixed stageW x stageH world to fill the whole window,
		// changing the aspect ratio instead of adding bars.
		stage = new Stage(new StretchViewport(stageW, stageH, camera), batch);
		// Centring at offset plus half the size puts (offsetX, offsetY) at the view's top-left.
		// With offsets of 0, the camera sits at (stageW/2, stageH/2).
		camera.position.set(offsetX + stageW / 2, offsetY + stageH / 2, 0);
		camera.update();
		for (GLayer layer : GLayer.values()) {
			layers[layer.ordinal()] = new GLayerGroup();
			stage.addActor(layers[layer.ordinal()]);
		}
	}

	/** 同名的服务会被替换 */
	public static void registerUpdateService(String name, GUpdateService service) {
		services.put(name, service);
	}

	public static float getDelta() {
		return delta;
	}

	public static float getStageHeight() {
		return stageH;
	}

	public static GLayerGroup getLayer(GLayer layer) {
		return layers[layer.ordinal()];
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		layers[layer.ordinal()].addActor(actor);
	}

	public static void removeActor(GLayer layer, Actor actor) {
		layers[layer.ordinal()].removeActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		layers[layer.ordinal()].clearChildren();
	}

	static Stage getStage() {
		return stage;
	}

	/** 记下本帧的 delta 并运行更新服务；运行中注册的新服务下一帧才运行 */
	static void runServices(float delta) {
		GStage.delta = delta;
		// Iterates over a copy of the keys, so a service may register or replace others while it
		// runs.
		for (String name : new ArrayList<String>(services.keySet())) {
			GUpdateService service = services.get(name);
			// A finished service is removed only while its name still maps to it. If its entry was
			// replaced during update, the new service stays.
			if (service != null && service.update(delta) && services.get(name) == service) {
				services.remove(name);
			}
		}
	}

	/**
	 * 绘制舞台，再在舞台以外的区域画边框。GMain 的实现把第三个参数当作横向的偏移画左右两条，
	 * 当作纵向的偏移画上下两条，所以竖边框传 offsetX，横边框传 offsetY
	 */
	static void draw() {
		// Sets the GL viewport from the stretch viewport before drawing, both for the window and
		// for the capture into the frame buffer.
		stage.getViewport().apply();
		stage.draw();
		if (border != null) {
			// The stage's own batch and camera are used, so borders are drawn in stage
			// coordinates.
			batch.setProjectionMatrix(stage.getCamera().combined);
			batch.begin();
			border.drawVerticalBorder(batch, stageH, offsetX);
			border.drawHorizontalBorder(batch, stageW, offsetY);
			batch.end();
		}
	}

	static void resize(int width, int height) {
		// false keeps the camera where init placed it instead of re-centring it on the world.
		stage.getViewport().update(width, height, false);
	}

	static void dispose() {
		stage.dispose();
		batch.dispose();
	}
}
