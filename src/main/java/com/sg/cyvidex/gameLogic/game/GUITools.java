/*
 * Static helpers that build scene2d overlays and actions on the shared stage layers: a toast, a
 * sliding achievement banner, a hint overlay with a character image, an exit dialog, a pay panel,
 * particle effects and typewriter text. Shared static state sets the call order. The fonts must be
 * assigned before any getText call. initpulicImage must run before drawTishi, and initAchGroup
 * before drawAch. The toast, the exit dialog and the pay panel each live in a static field: a new
 * toast or dialog replaces the old one, and the pay panel is not rebuilt while it is open.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.scene.GLoad;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GUITools {

	static byte payIndex;
	/**
	 * Type codes read by drawTishi's click handler; a type with no matching case there, such as 4,
	 * only removes the overlay and plays the button sound.
	 */
	public static final byte TS_OPENRANK = 0;
	public static final byte TS_OPENMAGIC = 1;
	public static final byte TS_FAILOPENRANK = 2;
	public static final byte TS_FAILREBORN = 3;
	public static final byte TS_FALIOPENRETURN = 4;

	/**
	 * Built by initAchGroup and shown by addAchtolayer; drawAch queues banner animations on it and
	 * does nothing while it is null.
	 */
	static Group achGroup;
	static Image achGou;
	static Label achLabel;
	/**
	 * The sequence currently running on achGroup; later achievements append to it so their banners
	 * play one after another instead of overlapping.
	 */
	static SequenceAction achAction;

	static Group payGroup;
	static TextureAtlas payAtlas;

	static Label label;
	public static BitmapFont bitFont;
	public static BitmapFont bitFont2;
	public static BitmapFont bitFont3;

	static Image bgKuang;
	static Image girlImage;
	static Image weibaImage;

	static String[] bImages = { "002", "005", "008" };
	static String[] nameImages = { "001", "006", "007" };

	static int index;

	public static int comeInDiff;

	public static void addAchtolayer() {
		GStage.addToLayer(GLayer.top, achGroup);
	}

	/**
	 * Creates a looping particle at the centre of the actor's bounds, in g's coordinates; e.g. an
	 * actor at (100, 50) sized 40x20 gives (120, 60).
	 */
	public static void addActorPaticle(Actor actor, String name, Group g,
			float scaleX, float scaleY) {
		GParticleSprite s = GScene.getParticleSystem(name).create(g,
				actor.getX() + actor.getWidth() / 2,
				actor.getY() + actor.getHeight() / 2);
		s.setLoop(true);
		s.setScaleX(scaleX);
		s.setScaleY(scaleY);
		g.addActor(s);
	}

	public static void addBigButtonPaticle(Button b, Group atlasGroup) {
		addBigButtonPaticle(b, atlasGroup, 1, 1);
	}

	/**
	 * Same centring as addActorPaticle, but always uses the "ui_bigbutton" particle system.
	 */
	public static void addBigButtonPaticle(Button b, Group atlasGroup, float scaleX,
			float scaleY) {
		GParticleSprite s = GScene.getParticleSystem("ui_bigbutton").create(
				atlasGroup, b.getX() + b.getWidth() / 2,
				b.getY() + b.getHeight() / 2);
		s.setLoop(true);
		s.setScaleX(scaleX);
		s.setScaleY(scaleY);
		atlasGroup.addActor(s);
	}

	public static void addButtonPaticle(Actor b, String name, Group atlasGroup) {
		addActorPaticle(b, name, atlasGroup, 1, 1);
	}

	/**
	 * Plays the sound on the first frame it runs and finishes at once, so it can sit as a step
	 * inside a sequence.
	 */
	public static Action addMusicAction(final String name) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GSound.playSound(name);
				return true;
			}
		});
	}

	/**
	 * Holds the only visible toast; addToast removes it before showing another.
	 */
	static Group toastGroup;

	public static void addToast(String text) {
		addToast(text, 2f);
	}

	/**
	 * The old toast is removed before the empty check, so passing null or "" just clears the
	 * current toast.
	 */
	public static void addToast(String text, float sec) {
		if (toastGroup != null) {
			toastGroup.remove();
		}
		if (text == null || text.equals("")) {
			return;
		}
		// Texts over 10 characters stretch the background by length / 10, e.g. 25 characters gives
		// 2.5; setX then centres the scaled image on the group origin at x = 240.
		float width = 1;
		if (text.length() > 10) {
			width = text.length() / 10.0f;
		}
		toastGroup = new Group();
		toastGroup.setPosition(240, GMain.screenHeight * 5 / 6);
		Image bgImage = new Image(GMenu.publicAtlas.findRegion("7"));
		bgImage.setScaleX(width);
		bgImage.setX(-bgImage.getWidth() * width / 2);
		toastGroup.addActor(bgImage);
		// The group starts transparent; the sequence fades it in for 0.2s, holds it for sec, fades
		// it out, then removes it from the stage.
		toastGroup.setColor(1, 1, 1, 0);
		Label toastLabel = getText(text, Color.WHITE, 1);
		toastLabel.setPosition(-toastLabel.getWidth() / 2, 5);
		toastGroup.addActor(toastLabel);
		SequenceAction sa = Actions.sequence(Actions.fadeIn(0.2f),
				Actions.delay(sec), Actions.fadeOut(0.2f), Actions.removeActor());
		toastGroup.addAction(sa);
		GStage.addToLayer(GLayer.ui, toastGroup);
	}

	/**
	 * An invisible 120x80 actor centred on (x, y) serves as the hit area for the particle, which
	 * has no listener of its own.
	 */
	public static void addTuhaojin(int x, int y, Group lay) {
		Actor a = new Actor();
		a.setBounds(x - 60, y - 40, 120, 80);
		GScene.addParticle("ui_tuhaojin", lay, x, y, true);
		a.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// On screen id 2, the plane selection reverts to prePlaneId before message 15 is
				// sent.
				if (GMain.screenId == 2) {
					GSelectPlane.planeId = GSelectPlane.prePlaneId;
				}
				GMessage.send(15);

				super.clicked(event, x, y);
			}
		});
		lay.addActor(a);
	}

	/**
	 * Sets the label text only when the action runs, so each banner shows its own achievement's
	 * name when its turn in the queue comes.
	 */
	static Action actionSetLabel(final Label l, final int id) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {

				l.setText(GAchieveData.getData(id).getName());

				return true;
			}
		});
	}

	public static void drawAch(int achId) {
		if (achGroup != null) {
			// Completed actions are removed from the actor, so an empty action list means no
			// banner is playing and a new sequence must be started.
			if (achGroup.getActions().size == 0) {
				achAction = Actions.sequence();
				achGroup.addAction(achAction);
			}
			achAction.addAction(addMusicAction("planebigtosmall.ogg"));
			// Each banner slides from its hidden spot at y = -90 up to y = 5 over 0.5s, waits 1s,
			// then slides back down.
			achAction.addAction(Actions.sequence(actionSetLabel(achLabel, achId),
					Actions.moveTo(90, 5, 0.5f), Actions.delay(1),
					Actions.moveTo(90, -90, 0.5f)));
		}
	}

	/**
	 * Spawns the particle on the lay group, or on the ui layer when lay is null, and then keeps
	 * the action alive until duration seconds have passed. For example, with duration 1 and 0.4s
	 * frames, repeat goes 0, 0.4, 0.8, 1.2, and the action finishes on the fourth call.
	 */
	public static GSimpleAction getAction(final GParticleSystem ps,
			final float x, final float y, final float scaleX, final float scaleY,
			final Group lay, final float duration) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat = 0;

			@Override
			public boolean act(float delta, Actor actor) {
				// The particle is created only while no time has accumulated. The action then
				// completes once duration seconds have passed.
				if (repeat == 0) {
					GParticleSprite ge;
					if (lay != null) {
						ge = ps.create(lay, x, y);
					} else {
						ge = ps.create(GStage.getLayer(GLayer.ui), x, y);
					}
					if (scaleX == 1 && scaleY == 1) {
						ge.setScale(1, 1);
					} else {
						ge.setScale(scaleX, scaleY);
					}
				}
				if (repeat < duration) {
					repeat += delta;
					return false;
				} else {
					return true;
				}
			}
		});
	}

	public static GSimpleAction getAction(final GParticleSystem ps,
			final float x, final float y, final Group lay, final float duration) {
		return getAction(ps, x, y, 1, 1, lay, duration);
	}

	/**
	 * Builds a new LabelStyle on bitFont for every label, so bitFont must be set first; getText2
	 * and getText3 do the same with bitFont2 and bitFont3.
	 */
	public static Label getText(String text, Color c, float scale) {

		Label l = new Label(text, new Label.LabelStyle(bitFont, c));
		l.setFontScale(scale);
		return l;
	}

	public static Label getText2(String text, Color c, float scale) {

		Label l = new Label(text, new Label.LabelStyle(bitFont2, c));
		l.setFontScale(scale);
		return l;
	}

	public static Label getText3(String text, Color c, float scale) {
		Label l = new Label(text, new Label.LabelStyle(bitFont3, c));
		l.setFontScale(scale);
		return l;
	}

	/**
	 * Typewriter effect: each time the stored time goes past duration, one more character is shown
	 * and a sound plays. The loop lets a long frame reveal several characters. For example, with
	 * duration 0.1 and 0.25s frames, the first call only stores 0.25; the second shows 2
	 * characters, leaves 0.05 and then adds the next 0.25. Empty text finishes on the first call.
	 */
	public static Action getWordAction(final String text,
			final float duration, final Label l) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat = 0;
			int d;

			@Override
			public boolean act(float delta, Actor actor) {

				for (int i = 0; i < text.length(); i++) {
					if (repeat > duration) {
						d++;
						d = Math.min(d, text.length());
						l.setText(text.substring(0, d));
						GSound.playSound("word.ogg");
						repeat -= duration;
					}
				}
				repeat += delta;
				return d >= text.length();
			}
		});
	}

	/**
	 * Stacks one empty label per line at y + i * off. The typewriter actions are chained in a
	 * single sequence on atlasGroup, so each line starts typing only after the previous one is
	 * complete.
	 */
	public static void getWordAction(String[] texts, Color fontColor,
			float time, Group atlasGroup, int x, int y, int off, float dis) {
		SequenceAction a = Actions.sequence();
		for (int i = 0; i < texts.length; i++) {
			Label l = getText("", fontColor, 1.2f);
			l.setPosition(x, i * off + y);
			a.addAction(getWordAction(texts[i], time, l));
			atlasGroup.addActor(l);
		}
		atlasGroup.addAction(a);
	}

	/**
	 * Builds a dimmed overlay with the character image, a speech frame and a tail, and slides the
	 * whole layer in from (480, screenHeight - 300) to (15, screenHeight - 600) over 0.3s.
	 */
	public static void drawTishi(String text, byte type) {
		if (text == null || text.equals("")) {
			return;
		}
		Group lay = new Group();
		GShapeSprite s = new GShapeSprite();
		s.createRectangle(true, -480, -400, 1000, 1500);
		s.setColor(0, 0, 0, 0.8f);
		lay.addActor(s);
		// A plain actor as wide as the screen and as tall as screenHeight, giving taps a hit
		// target inside the layer so they reach its click listener.
		Actor touchArea = new Actor();
		touchArea.setWidth(480);
		touchArea.setHeight(GMain.screenHeight);
		touchArea.setPosition(0, -200);
		lay.addActor(touchArea);
		lay.setPosition(480, GMain.screenHeight - 300);
		// The frame and the tail are shared images reused on every call, so their scale is reset
		// to 0 here. They then grow from their top-right corners after 0.1s. Adding them to the
		// new layer takes them out of any earlier one.
		bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
		bgKuang.setScale(0);
		bgKuang.addAction(Actions.sequence(Actions.delay(0.1f),
				Actions.scaleTo(1, 1, 0.2f)));
		weibaImage.setPosition(bgKuang.getWidth() - 2, 135);
		weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
		weibaImage.setScale(0);
		weibaImage.addAction(Actions.sequence(Actions.delay(0.1f),
				Actions.scaleTo(1, 1, 0.2f)));
		girlImage.setPosition(170, 0);
		lay.addActor(girlImage);
		lay.addActor(bgKuang);

		Label tText = getText(text, Color.WHITE, 1);
		tText.setPosition(25, 48);
		// The text stays transparent until 0.3s, which is after the frame has finished growing at
		// 0.1 + 0.2s.
		tText.setColor(1, 1, 1, 0);
		tText.addAction(Actions.sequence(Actions.delay(0.3f),
				Actions.fadeIn(0.1f)));
		lay.addActor(tText);
		lay.addActor(weibaImage);
		lay.addAction(Actions.sequence(Actions.moveTo(15, GMain.screenHeight
				- 600, 0.3f)));
		GStage.addToLayer(GLayer.ui, lay);
		// Any tap on the layer closes it and plays the button sound, then runs the follow-up
		// chosen by type.
		lay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				lay.remove();
				GSound.playSound("button.ogg");
				switch (type) {
				// buyID is 0 except on screen id 5, where it is 1.
				case TS_OPENRANK:
					if (GMain.screenId != 5) {
						GMessage.buyID = 0;
					} else {
						GMessage.buyID = 1;
					}
					GMessage.getOpenRankSuccess();
					break;
				case TS_OPENMAGIC:
					// Game mode 1 loads with group 0; every other mode loads with group 2.
					if (GMap.getGameMode() == 1) {
						GLoad.initLoadingGroup(0, GSelectPlane.me);
					} else {
						GLoad.initLoadingGroup(2, GSelectPlane.me);
					}
					break;
				case TS_FAILOPENRANK:
					if (GMain.screenId != 5) {
						GMessage.buyID = 1;
					} else {
						GMessage.buyID = 1;
					}
					GMessage.getOpenRankFailure();
					break;
				case TS_FAILREBORN:
					GPlayUI.screen.setScreen(GMain.menuScreen());
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Shows one confirm dialog at a time; type picks the title region named type + 4, e.g. type 1
	 * uses "5". The confirm button returns to the menu and reads record 0 for type 1, and exits
	 * the app for any other type. The other button only closes the dialog.
	 */
	public static void exitDialog(final int type) {
		if (dialogGroup != null) {
			dialogGroup.remove();
		}
		dialogGroup = new Group();
		dialogGroup.setWidth(262);
		dialogGroup.setHeight(122);
		// The origin at the centre makes the elastic pop-in at the end scale the dialog from its
		// middle.
		dialogGroup.setOrigin(dialogGroup.getWidth() / 2,
				dialogGroup.getHeight() / 2);
		// Centres the 262x122 box at x = 240, i.e. 240 - 131 = 109.
		dialogGroup.setPosition(240 - dialogGroup.getWidth() / 2,
				GMain.screenHeight / 2 - dialogGroup.getHeight() / 2);
		GShapeSprite s = new GShapeSprite();
		s.setColor(0, 0, 0, 0.8f);
		// The dim rectangle is offset by minus the dialog position, so it covers 480x848 from the
		// stage origin wherever the dialog sits.
		s.createRectangle(true, -dialogGroup.getX(), -dialogGroup.getY(), 480,
				848);
		dialogGroup.addActor(s);
		final Image bgImage = new Image(GMenu.publicAtlas.findRegion("6"));
		dialogGroup.addActor(bgImage);
		Image title = new Image(GMenu.publicAtlas.findRegion(
				String.valueOf(type + 4)));
		title.setPosition((dialogGroup.getWidth() - title.getWidth()) / 2, 10);
		dialogGroup.addActor(title);

		final Button aButton = GUI.creatButton(GMenu.publicAtlas
				.findRegion("007"));
		aButton.setPosition(dialogGroup.getWidth() - aButton.getWidth() - 10,
				dialogGroup.getHeight() - aButton.getHeight() - 10);
		aButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (type == 1) {
					GPlayUI.screen.setScreen(GMain.menuScreen());
					GRecord.readRecord(0, null);
				} else {
					Gdx.app.exit();
					System.exit(0);
				}
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Tints the button gray while pressed; touchUp sets it back to white.
				aButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				aButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		dialogGroup.addActor(aButton);
		final Button bButton = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
		bButton.setPosition(10, dialogGroup.getHeight() - aButton.getHeight()
				- 10);
		dialogGroup.addActor(bButton);
		bButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				dialogGroup.remove();
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				bButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});

		dialogGroup.setScale(0);
		dialogGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.elasticIn));
		GStage.addToLayer(GLayer.ui, dialogGroup);
	}

	/**
	 * The currently open exit dialog, kept so that a repeated exitDialog call removes it first.
	 */
	static Group dialogGroup;

	/**
	 * Needs GMenu.publicAtlas loaded. The banner starts at (90, -90), the hidden spot drawAch
	 * slides it back to. Its label stays empty until actionSetLabel fills it in.
	 */
	public static void initAchGroup() {
		achGroup = new Group();
		Image bg = new Image(GMenu.publicAtlas.findRegion("1"));
		achGou = new Image(GMenu.publicAtlas.findRegion("2"));
		achGou.setPosition(260, 24);
		achGroup.addActor(bg);
		achGroup.addActor(achGou);
		achGroup.setPosition(90, -90);
		achLabel = getText("", Color.WHITE, 1);
		achLabel.setPosition(66, 30);
		achGroup.addActor(achLabel);
	}

	/**
	 * Creates the three images that drawTishi reuses on every call; it must run before the first
	 * drawTishi, and after publicAtlas is loaded.
	 */
	public static void initpulicImage() {
		girlImage = new Image(GMenu.publicAtlas.findRegion("003-2"));
		bgKuang = new Image(GMenu.publicAtlas.findRegion("014"));
		weibaImage = new Image(GMenu.publicAtlas.findRegion("001"));
	}

	public Label getLabel() {
		return label;
	}

	@SuppressWarnings("unused")
	Label drawText(String text, final int lineSize, Color color, float sissor) {
		Label a = new Label("", new Label.LabelStyle(bitFont, color));
		String[] c = new String[(text.length() / lineSize) + 1];
		for (int i = 0; i < c.length; i++) {
			c[i] = text
					.substring(i * lineSize,
							text.length() < (i + 1) * lineSize ? text.length()
									: lineSize * (i + 1));
			a.setText(c[i]);
		}
		return a;
	}

	public static void drawPayCG(int pay, int major) {
		// When isShowPayCg is false, payIndex is set to 0 and success is reported right away; the
		// panel below is still built either way.
		if (!GMessage.isShowPayCg) {
			GMessage.payIndex = 0;
			GMessage.sendSuccess();
		}

		// Built only when no panel is open; the atlas is loaded here and unloaded by either
		// button, which also null the fields so the next call rebuilds the panel.
		if (payGroup == null) {
			payAtlas = GAssetsManager.getTextureAtlas("ui/pay.pack");
			payGroup = new Group();
			GShapeSprite s = new GShapeSprite();
			s.setColor(0, 0, 0, 0.9f);
			s.setPosition(0, 0);
			s.createRectangle(true, -300, -200, 1000, 1100);
			payGroup.addActor(s);
			payGroup.setPosition(5, 17);
			payGroup.setOrigin(240, GMain.screenHeight / 2);
			Image image = new Image(payAtlas.findRegion("001"));
			payGroup.addActor(image);

			final Button goToPayButton = GUI.creatButton(payAtlas
					.findRegion("003"));
			goToPayButton.setPosition(55, 690);
			// The looping scan particle is added after the buttons, so it draws over them.
			GParticleSprite ps = GScene.getParticleSystem("ui_payscan").create(
					payGroup, 240, GMain.screenHeight / 2 - 90);
			ps.setLoop(true);
			goToPayButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Sends message 0 before tearing the panel down and releasing its atlas.
					GMessage.send(0);
					payGroup.remove();
					payGroup = null;
					payAtlas = null;
					GAssetsManager.unloadTextureAtlas("ui/pay.pack");
					super.clicked(event, x, y);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					goToPayButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					goToPayButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			final Button cancelButton = GUI.creatButton(payAtlas.findRegion("002"));
			cancelButton.setPosition(image.getWidth() / 2, 690);
			cancelButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					payGroup.remove();
					payAtlas = null;
					payGroup = null;
					// Cancelling resets the plane selection, if a selection screen exists.
					if (GSelectPlane.me != null) {
						GSelectPlane.me.setToOne();
					}
					GAssetsManager.unloadTextureAtlas("ui/pay.pack");
					super.clicked(event, x, y);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					cancelButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					cancelButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			payGroup.addActor(cancelButton);

			payGroup.addActor(goToPayButton);
			payGroup.addActor(ps);
			addBigButtonPaticle(goToPayButton, payGroup, 1, 0.9f);
			// The scale and fade are separate actions, so they run together over 0.3s around the
			// origin at (240, screenHeight / 2).
			payGroup.setScale(0);
			payGroup.setColor(1, 1, 1, 0);
			payGroup.addAction(Actions.scaleTo(1, 1, 0.3f));
			payGroup.addAction(Actions.fadeIn(0.3f));
			GStage.addToLayer(GLayer.ui, payGroup);
		}
	}
}
