/*
 * A test screen that puts the user plane and a full-width red crosshair at (240, 424), plus a
 * shared bullets group and a flags group, on the sprite layer. The constructor creates the plane
 * and init adds everything to the stage. Static state links the two: addShooter gives each Shooter
 * its own child Group inside bullets, recorded in bulletMap, and setShooterVisible later looks
 * that group up to hide or show it. initScript separately builds a list of order lines from
 * clipboard text.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;

import java.util.HashMap;
import java.util.Vector;

public class GShooterTest extends GScreen {

	public GShooterTest() {
		System.out.println("init");
		// plane is a static field, so each new screen replaces the plane that a later init puts on
		// the stage.
		plane = (Plane) Flyer.createFlyer(PlaneEnum.user);
		plane.setPosition(240, 424);
	}

	private static HashMap<Shooter, Group> bulletMap = new HashMap<Shooter, Group>();
	private static Group bullets = new Group();

	public static class CrossLine extends Group {
		private GShapeSprite line1 = new GShapeSprite();
		private GShapeSprite line2 = new GShapeSprite();
		int w, h;
		Color color;

		public CrossLine(int w, int h, Color color) {
			this.color = color;
			this.w = w;
			this.h = h;
			// Both lines are centred on the group's origin, so setPosition places the crossing
			// point. With w = 480 the horizontal line runs from -240 to 240; an odd w loses one
			// pixel to integer division.
			line1.createLine(-w / 2, 0, w / 2, 0);
			line2.createLine(0, -h / 2, 0, h / 2);
			line1.setColor(color);
			line2.setColor(color);
			this.addActor(line1);
			this.addActor(line2);
		}

		/**
		 * Returns the colour kept here rather than the group's own actor colour.
		 */
		public Color getColor() {
			return color;
		}

		public int getH() {
			return h;
		}

		public int getW() {
			return w;
		}

		/**
		 * Stores the colour and tints both child lines, not the group itself.
		 */
		public void setColor(Color color) {
			this.color = color;
			line1.setColor(color);
			line2.setColor(color);
		}
	}

	public static class ShooterFlag extends CrossLine {
		Shooter shooter;

		public ShooterFlag(int size, Color color, Shooter shooter) {
			// A square crosshair whose two arms are both size long.
			super(size, size, color);
			this.shooter = shooter;
		}

		public Shooter getShooter() {
			return shooter;
		}

		public void setShooter(Shooter shooter) {
			this.shooter = shooter;
		}
	}

	/**
	 * 添加子弹源 TODO
	 */
	public static void addBullet(Shooter shooter, Bullet bullet) {
		// 先找是否有对应子弹池
		Group bulletGroup = bulletMap.get(shooter);

	}

	private static Group shooterFlags = new Group();
	private static Plane plane;

	public static void addFlag(Shooter shooter) {
	}

	/**
	 * Each call makes a new group. Adding the same shooter again replaces the map entry, but the
	 * earlier group stays inside bullets.
	 */
	public static void addShooter(Shooter shooter) {
		// 添加标记
		addFlag(shooter);
		Group group = new Group();
		bullets.addActor(group);
		bulletMap.put(shooter, group);
	}

	/**
	 * 在原子弹发射器上的子弹清除掉 TODO
	 */
	public static void clearBullets() {
	}

	@Override
	public void dispose() {
	}

	private static Vector<String> orders;

	/**
	 * 重置剧本
	 */
	public static void initScript() {
		String clipboardText = Gdx.app.getClipboard().getContents();
		// On null or blank clipboard text, orders keeps whatever list it held before.
		if (clipboardText == null || clipboardText.trim().equals("")) {
			return;
		}
		String[] lines = GTools.splitString(clipboardText, "\n");
		orders = new Vector<String>();
		String[] infos = null;
		for (int i = 0; i < lines.length; i++) {
			// Lines not starting with '.' are headers; an "info" header sets name=value pairs used
			// on the order lines after it, until the next info header.
			if (lines[i].charAt(0) != '.') {
				String[] keys = GTools.splitString(lines[i], " ");
				if (keys[0].equals("eventID")) {
					@SuppressWarnings("unused")
					String order = keys[1].trim();
				} else if (keys[0].equals("info") && !keys[1].equals("null")) {
					infos = GTools.splitString(keys[1], ",");
				}
			} else {
				String orderLine = lines[i];
				// 根据info信息修正
				if (infos != null) {
					for (int j = 0; j < infos.length; j++) {
						String[] change = GTools.splitString(infos[j], "=");
						// replaceAll treats the name as a regex. With info "x=100", the order
						// ".move x" becomes ".move 100".
						orderLine = orderLine.replaceAll(change[0], change[1]);
					}
				}
				orders.add(orderLine);
			}
		}
	}

	/**
	 * 移除一个发射器
	 * 
	 * @param shooter
	 */
	public static void removeShooter(int shooter) {
	}

	/**
	 * 控制shooter的可见性
	 * 
	 * @param shooter
	 * @param visible
	 */
	public static void setShooterVisible(Shooter shooter, boolean visible) {
		// The shooter must have been registered with addShooter first, or get returns null here.
		bulletMap.get(shooter).setVisible(visible);
	}

	// 设置某个射手的位置
	public static void setShooterX(int type, float x) {
	}

	public static void setShooterY(int type, float y) {
	}

	// 设置所有射手的位置
	public static void setShootersX(float x) {
	}

	public static void setShootersY(float y) {
	}

	/**
	 * 交换两个shooter的位置
	 * 
	 * @param shooterType
	 * @param shooterType2
	 */
	public static void swapShooter(int shooterType, int shooterType2) {
	}

	@Override
	public void init() {
		// 画十字准星
		CrossLine line = new CrossLine(GMain.GAME_WIDTH, GMain.GAME_HEIGHT, Color.RED);
		// Centres the crosshair on the plane's start point from the constructor.
		line.setPosition(240, 424);
		GStage.addToLayer(GLayer.sprite, line);
		GStage.addToLayer(GLayer.sprite, plane);
		GStage.addToLayer(GLayer.sprite, bullets);
		GStage.addToLayer(GLayer.sprite, shooterFlags);
	}

	@Override
	public void run() {
	}

}
