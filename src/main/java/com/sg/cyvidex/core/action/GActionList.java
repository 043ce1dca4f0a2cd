/*
 * Turns one script order, a type word plus a comma-separated parameter string, into a libGDX
 * scene2d Action. parseAction splits the parameters into the shared curOrder array, and the small
 * get* helpers read typed values from it by position, so they only see the order currently being
 * parsed. Tween orders map to the stock Actions factories or to the arc and origin actions. Game
 * orders wrap a callback in GSimpleAction or Actions.run. When the action runs, that callback
 * casts its actor (to Flyer, or Boss for bossAI) and calls into it or into the scene, menu or
 * audio.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.action.exAction.GArcMoveByAction;
import com.sg.cyvidex.core.action.exAction.GArcMoveToAction;
import com.sg.cyvidex.core.action.exAction.GOriginAction;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * Builds scene2d actions from parsed script orders. An interpolation is picked by its index in
 * interpolations, where 1 is linear. A negative index also gives none, and an index of 36 or more throws.
 */
public class GActionList {
	// 下标0表示无插值
	public static Interpolation[] interpolations = new Interpolation[] { null, Interpolation.linear, Interpolation.fade, Interpolation.pow2,
		    Interpolation.pow2In, Interpolation.pow2Out, Interpolation.pow3, Interpolation.pow3In, Interpolation.pow3Out, Interpolation.pow4,
		    Interpolation.pow4In, Interpolation.pow4Out, Interpolation.pow5, Interpolation.pow5In, Interpolation.pow5Out, Interpolation.sine,
		    Interpolation.sineIn, Interpolation.sineOut, Interpolation.exp10, Interpolation.exp10In, Interpolation.exp10Out,
		    Interpolation.exp5, Interpolation.exp5In, Interpolation.exp5Out, Interpolation.circle, Interpolation.circleIn,
		    Interpolation.circleOut, Interpolation.elastic, Interpolation.elasticIn, Interpolation.elasticOut, Interpolation.swing,
		    Interpolation.swingIn, Interpolation.swingOut, Interpolation.bounce, Interpolation.bounceIn, Interpolation.bounceOut };

	/**
	 * Parameters of the order being parsed, split on commas; each parseAction call overwrites it
	 * and the get* helpers read it, so a helper called outside parseAction sees the previous
	 * order.
	 */
	private static String[] curOrder;

	/**
	 * Adds a particle to the scene's front effect group at the actor's position plus (x, y), read
	 * when the action runs, not when it is built; a non-Flyer actor makes the cast throw
	 * ClassCastException.
	 */
	private static Action addEffect(final String name, final int x, final int y, final boolean loop) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				PEffectGroup effectFG = GScene.getPEffectFG();
				GScene.addParticle(name, effectFG, me.getX() + x, me.getY() + y, loop);
				return true;
			}
		});
	}

	/**
	 * Sets the Flyer's fire effect from the name and the id array when the action runs.
	 */
	private static Action addFireEffect(final String name, final int index, final int... id) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				me.setFireEffect(name, id);
				return true;
			}
		});
	}

	/**
	 * The literal name "Null" removes the Flyer's particle; any other name starts that particle
	 * and places it at offset (x, y).
	 */
	private static Action addFollowEffect(final String name, final int x, final int y) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				if (name.equals("Null")) {
					me.removePartical();
				} else {
					me.initPartical(name);
					me.setParticalPosition(x, y);
				}

				return true;
			}
		});
	}

	/**
	 * Only valid on a Boss actor; the cast fails for any other actor.
	 */
	private static Action bossAI(final String ai) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Boss me = (Boss) actor;
				me.changeAI(ai);
				return true;
			}
		});
	}

	public static Action changeAnimation(final String name, final byte playMode) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				me.changeAnimation(name, playMode);
				return true;
			}
		});
	}

	private static Action changeHit(final int index, final int[] ids) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				return true;
			}
		});
	}

	/**
	 * Unlike the other callbacks, the act result here is whatever Flyer.checkHp returns for value
	 * rather than a fixed true.
	 */
	private static Action checkHp(final int value) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				return me.checkHp(value);
			}
		});
	}

	/**
	 * With remove, the flyer-removal action runs before the logging runnable in a sequence;
	 * without it, only the log line is produced.
	 */
	public static Action finish(final boolean remove) {
		Action runnable = Actions.run(new Runnable() {
			public void run() {
				System.out.println("************action finish*************");
			}
		});
		if (remove) {
			return Actions.sequence(GRemoveFlyerAction.removeFlyer(), runnable);
		}
		return runnable;

	}

	/**
	 * Maps "0" to true and "1" to false; any other text goes to Boolean.parseBoolean, so "true" in
	 * any case gives true and everything else false.
	 */
	private static boolean getBool(int i) {
		return curOrder[i].equals("0") ? true : curOrder[i].equals("1") ? false : Boolean.parseBoolean(curOrder[i]);
	}

	/**
	 * Only the sign matters: a negative number gives white and zero or more gives red, e.g. "-1"
	 * is white and "0" is red.
	 */
	private static Color getColor(int i) {
		return Integer.parseInt(curOrder[i]) < 0 ? Color.WHITE : Color.RED;
	}

	private static float getFloat(int i) {
		return Float.parseFloat(curOrder[i]);
	}

	private static int getInt(int i) {
		return Integer.parseInt(curOrder[i]);
	}

	/**
	 * Text that is not an integer makes Integer.parseInt throw NumberFormatException.
	 */
	private static Interpolation getInterpolation(int i) {
		int value = Integer.parseInt(curOrder[i]);
		if (value < 0)
			return null;
		// The index must stay below interpolations.length, which is 36.
		return interpolations[value];
	}

	private static String getString(int i) {
		return curOrder[i];
	}

	/**
	 * 0 is enabled, 1 disabled and 2 childrenOnly; a negative value also gives disabled, and 3 or
	 * more throws ArrayIndexOutOfBoundsException.
	 */
	private static Touchable getTouchable(int i) {
		Touchable[] array = { Touchable.enabled, Touchable.disabled, Touchable.childrenOnly };
		int value = Integer.parseInt(curOrder[i]);
		if (value < 0)
			return Touchable.disabled;
		return array[value];
	}

	/**
	 * Translates the Flyer's shooter with this id by (transX, transY) when the action runs.
	 */
	private static Action moveShooter(final int id, final int transX, final int transY) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				me.getShooter(id).translate(transX, transY);
				return true;
			}
		});
	}

	/**
	 * The track is looked up once, when the action is built, so a name that resolves to null at
	 * that time leaves the runnable doing nothing.
	 */
	private static Action musicAction(String name, final boolean isLooping, final boolean isPause) {
		final Music music = GAssetsManager.getMusic(name);

		return Actions.run(new Runnable() {
			public void run() {
				if (music != null) {
					music.setLooping(isLooping);
					// Pausing needs both isPause and a playing track; with isPause on a track that
					// is not playing, control falls through to play, so (isPause=true, not
					// playing) starts playback.
					if (isPause && music.isPlaying()) {
						music.pause();
					} else {
						music.play();
					}
				}
			}
		});
	}

	private static Action nextAnimation(final String name) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				me.setNextAnimation(name);
				return true;
			}
		});
	}

	/**
	 * Takes string[0] as the order type and string[1] as its comma-separated parameters, e.g.
	 * {"moveTo", "100,200,1.5,1"} gives Actions.moveTo(100, 200, 1.5, linear). An unknown type
	 * returns null, and malformed numbers surface as NumberFormatException from the parsers.
	 */
	public static Action parseAction(String[] string) {
		Action action = null;

		String type = string[0];
		// Must come before any get* call below, since every one of them indexes into curOrder.
		curOrder = GTools.splitString(string[1], ",");

		if (type.equals("sizeTo")) {
			float width = getFloat(0);
			float height = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			action = Actions.sizeTo(width, height, duration, interpolation);
		} else if (type.equals("sizeBy")) {
			float width = getFloat(0);
			float height = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			action = Actions.sizeBy(width, height, duration, interpolation);
		} else if (type.equals("moveTo")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			action = Actions.moveTo(x, y, duration, interpolation);
		} else if (type.equals("moveBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			action = Actions.moveBy(x, y, duration, interpolation);
		} else if (type.equals("arcMoveTo")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			float height = getFloat(3);
			float offset = getFloat(4);
			Interpolation interpolation = getInterpolation(5);
			action = GArcMoveToAction.arcMoveTo(x, y, duration, height, offset, interpolation);
		} else if (type.equals("arcMoveBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			float height = getFloat(3);
			int flag = getInt(4);
			Interpolation interpolation = getInterpolation(5);
			action = GArcMoveByAction.arcMoveBy(x, y, duration, height, flag, interpolation);
		} else if (type.equals("scaleTo")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			action = Actions.scaleTo(x, y, duration, interpolation);
		} else if (type.equals("scaleBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			action = Actions.scaleBy(x, y, duration, interpolation);
		} else if (type.equals("rotateTo")) {
			float rotation = getFloat(0);
			float duration = getFloat(1);
			Interpolation interpolation = getInterpolation(2);
			action = Actions.rotateTo(rotation, duration, interpolation);
		} else if (type.equals("rotateBy")) {
			float amountRotation = getFloat(0);
			float duration = getFloat(1);
			Interpolation interpolation = getInterpolation(2);
			action = Actions.rotateBy(amountRotation, duration, interpolation);
		} else if (type.equals("color")) {
			Color color = getColor(0);
			float duration = getFloat(1);
			Interpolation interpolation = getInterpolation(2);
			action = Actions.color(color, duration, interpolation);
		} else if (type.equals("alpha")) {
			float alpha = getFloat(0);
			float duration = getFloat(1);
			Interpolation interpolation = getInterpolation(2);
			action = Actions.alpha(alpha, duration, interpolation);
		} else if (type.equals("delay")) {
			float duration = getFloat(0);
			action = Actions.delay(duration);
		} else if (type.equals("touchable")) {
			Touchable touchable = getTouchable(0);
			action = Actions.touchable(touchable);
		} else if (type.equals("visible")) {
			boolean visible = getBool(0);
			action = Actions.visible(visible);
		} else if (type.equals("originTo")) {
			float originX = getFloat(0);
			float originY = getFloat(1);
			action = GOriginAction.originAtPoint(originX, originY);
		} else if (type.equals("originToAnchor")) {
			int anchor = getInt(0);
			action = GOriginAction.originAtAnchor(anchor);
		} else if (type.equals("shoot")) {// 开始射击某一系的子弹
			getInt(0);
			int[] shooters = GMath.toIntArray(curOrder, 1);
			action = shoot(shooters);
		} else if (type.equals("shootAll")) {// 开始射击全部子弹
			GMath.toIntArray(curOrder);
			action = shootAll();
		} else if (type.equals("stop")) {
			getInt(0);
			int[] shooters = GMath.toIntArray(curOrder, 1);
			action = stop(shooters);
		} else if (type.equals("stopAll")) {
			GMath.toIntArray(curOrder);
			action = stopAll();
		} else if (type.equals("checkHp")) {
			int percent = getInt(0);
			action = checkHp(percent);
		} else if (type.equals("changeAnimation")) {
			getInt(0);
			String name = getString(1);
			byte playMode = (byte) getInt(2);
			action = changeAnimation(name, playMode);
		} else if (type.equals("nextAnimation")) {
			getInt(0);
			String name = getString(1);
			action = nextAnimation(name);
		} else if (type.equals("bossAI")) {
			String ai = getString(0);
			action = bossAI(ai);
		} else if (type.equals("changeHit")) {
			int index = getInt(0);
			int[] ids = GMath.toIntArray(curOrder, 1);
			action = changeHit(index, ids);
		} else if (type.equals("addEffect")) {
			String filePath = getString(0);
			int x = getInt(1), y = getInt(2);
			boolean loop = getBool(3);
			action = addEffect(filePath, x, y, loop);
		} else if (type.equals("addFollowEffect")) {
			String filePath = getString(0);
			int x = getInt(1), y = getInt(2);
			action = addFollowEffect(filePath, x, y);
		} else if (type.equals("fireEffect")) {
			String filePath = getString(0);
			int index = getInt(1);
			int[] bullets = GMath.toIntArray(curOrder, 2);
			action = addFireEffect(filePath, index, bullets);
		} else if (type.equals("userBullet")) {
			boolean start = getBool(0);
			action = userBullet(start);
		} else if (type.equals("moveShooter")) {
			getInt(0);
			int id = getInt(1);
			int transX = getInt(2);
			int transY = getInt(3);
			action = moveShooter(id, transX, transY);
		} else if (type.equals("finish")) {
			boolean remove = getBool(0);
			action = finish(remove);
		} else if (type.equals("sound")) {
			action = soundAction(getString(0));
		} else if (type.equals("music")) {
			// Parameters are name, looping flag and pause flag, each flag read through getBool.
			action = musicAction(getString(0), getBool(1), getBool(2));
		} else if (type.equals("teach")) {
			int id = getInt(0);
			action = teach(id);
		}

		return action;
	}

	/**
	 * Public, unlike most builders here, so code outside the script parser can start given
	 * shooters by id.
	 */
	public static Action shoot(final int... shooter) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				me.startShoot(shooter);
				return true;
			}
		});
	}

	/**
	 * The no-argument startShoot and stopShoot calls back the shootAll and stopAll orders.
	 */
	private static Action shootAll() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				me.startShoot();
				return true;
			}
		});
	}

	/**
	 * GSound resolves the sound name each time the runnable runs, whereas musicAction resolves its
	 * track at build time.
	 */
	private static Action soundAction(final String soundName) {
		return Actions.run(new Runnable() {
			public void run() {
				GSound.playSound(soundName);
			}
		});
	}

	private static Action stop(final int... shooter) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				me.stopShoot(shooter);
				return true;
			}
		});
	}

	private static Action stopAll() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				Flyer me = (Flyer) actor;
				me.stopShoot();
				return true;
			}
		});
	}

	/**
	 * Ignores the actor; it only asks the menu to draw the teach screen with this id.
	 */
	private static Action teach(final int id) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				GMenu.drawTeach(id);
				return true;
			}
		});
	}

	/**
	 * Starting both enables shooting and calls startShoot; stopping only disables shooting and
	 * calls no stop method.
	 */
	private static Action userBullet(final boolean isStart) {
		return Actions.run(new Runnable() {
			public void run() {
				UserPlane user = GScene.getUserPlane();
				if (isStart) {
					user.setCanShoot(true);
					user.startShoot();
				} else {
					user.setCanShoot(false);
				}

			}
		});
	}

}
