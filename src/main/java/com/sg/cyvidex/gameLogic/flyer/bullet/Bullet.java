/*
 * Base for every bullet in play: each frame run() moves it through Flyer, then either removes it
 * once it leaves a fixed box around the screen or checks it for collisions. Friendly bullets
 * damage the first enemy plane they overlap and can be destroyed by enemy bullets. Enemy bullets
 * hit the user plane, spending a shield or a life, or ending the run when no lives remain. Bullets
 * are set up per model from GBulletData in init(). Subclasses then add movement actions and
 * shooter-specific settings through addAction() and initShoot().
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GScreenShakeAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GDevice;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GBulletData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * The isHit flag stops all further collision checks after the first plane hit, even if removal is
 * deferred.
 */
public abstract class  Bullet extends Flyer {
	public static final int SEQ_NUM = 1000;
	public static final int REMOVE_NUM = 1000;
	public static final int TRACK_NUM = 100;
	public static final int SPEED_NUM = 800;
	protected boolean isHit;
	protected boolean needRotation;
	protected boolean removeFlag;

	public Bullet() {
		super();
		// A bullet has exactly one hit rectangle, stored as x, y, width and height in hitArea[0].
		hitArea = new int[1][4];
	}
	
	public void addAction() {
	}

	/**
	 * Only friendly bullets that can still be hit are checked. Enemy bullets are scanned from the
	 * end so removing one does not shift the unvisited ones. The loop stops after the first
	 * collision, so one enemy bullet is consumed per frame.
	 */
	public void checkHitByBullet() {
		if(isFriend && canHited) {
			SnapshotArray bullets = GScene.getEnemyBullets().getChildren();
			for(int i = bullets.size-1; i>= 0; i--) {
				Bullet bullet = (Bullet) bullets.get(i);
				if(canHited && hit(bullet)) {
					bullet.removeFlyer();
					hitByBullet();
					break;
				}
			}	
		}
	}

	public void checkHitEnemy() {
		// While the user plane cannot shoot, friendly bullets pass through enemies without effect.
		if(!GScene.getUserPlane().canShoot())return;
		SnapshotArray planes = GScene.getEnemyPlanes().getChildren();
		for(int i = planes.size -1; i >= 0; i--) {
			Plane plane = (Plane) planes.get(i);
			if(plane.isCanHited() && hit(plane)) {
				isHit = true;
				plane.hited();
				// Damage is never negative; for example, attack 10 against defence 15 deals 0
				// instead of healing.
				plane.reduceHp(Math.max(getAttack()-plane.getDefence(), 0));
				cleanBullet();
				break;
			}
		}
	}

	public void checkHitPlane() {
		if(isHit)return;
		if(isFriend) {
			checkHitEnemy();
		}else {
			checkHitUser();
		}
	}

	public void checkHitUser() {
		UserPlane plane = GScene.getUserPlane();
		// Unbeatable or already destroyed user planes ignore enemy bullets.
		if(!plane.isUnbeatble() && plane.getHp()>0 && hit(plane)) {
			plane.addAction(GScreenShakeAction.screenShake(0.5f, GLayer.sprite));
			GParticleSprite userhit = GScene.addParticle("user_hited",GScene.getPEffectFS(),240,424,false);
			userhit.setTransform(true);
			// Stretches the hit particle to the screen height relative to an 800-pixel base, so a
			// 1600-pixel screen gives scale 2.0.
			userhit.setScaleY(GMain.screenHeight*1.0f/800);
			long[] pattern = {100,500};
			if(!GPlayData.getIsSilence()){
				GDevice.playVibrate(pattern, -1);
			}
			PEffectGroup bombGroup = GScene.getPEffectFG();
			// With a shield left, the hit only costs one shield and grants 3 unbeatable time. The
			// method returns before cleanBullet(), so the bullet itself is not removed on this
			// path.
			if(GPlayData.getShield()>0){
				GPlayData.reduceShield();
				plane.updateShieldEffect();
				plane.useShieldEffect();
				plane.setUnbeatbleTime(3);
				plane.setChangeCrystalTime(1);
				GScene.addParticle("useshield",bombGroup,plane.getX(),plane.getY(),false);
				GSound.playSound("shield.ogg");
				return;
			}
			cleanBullet();
			GAchieveData.complete(6);
			GScene.addParticle("boom_m", bombGroup, plane.getX(), plane.getY(), false);
			plane.stopShoot();
			plane.setVisible(false);
			GSound.playSound("boom_m.ogg");
			plane.dropGoods(3);
			// With lives left, the plane spends one and respawns. Otherwise its hp is set to 0 and
			// it is parked below the screen, which also makes later hit checks skip it.
			if(GPlayData.getLife() > 0) {
				GPlayData.reduceLife();
				plane.dropGoods(1);
				plane.dropGoods(1);
				GPlayUI.drawPlaneLives();
				plane.reborn();
				plane.resetShield();
			} else {
				plane.dropCrystal(100);
				plane.dropGoods(2);
				plane.setHp(0);
				GPlayUI.drawSupply(5);
				plane.setPosition(340, GMain.screenHeight + 100);
			}
			plane.resetWings();
		}
	}

	public void cleanBullet() {
		removeFlyer();
	}

	public void hitByBullet() {
		removeFlyer();
	}

	@Override
	public void init(int model) {
		// Pooled instances are reused, so the hit and remove flags from a previous flight must be
		// cleared here.
		super.init(model);
		isHit = false;
		removeFlag = false;
		GBulletData data = GBulletData.getData(model);
		initDraw(data);
		setHitArea(data.getHitX(),data.getHitY(),data.getHitW(),data.getHitH());
		setPower(data.getPower());
		setNeedRotation(data.isRotate());
	}

	public void initDraw(GBulletData d) {
		String name = d.getAnimation();
		// Type 0 is drawn as a sprite animation and type 1 as a particle effect; any other type
		// sets up no drawing.
		if(d.getType() == 0) {
			changeAnimation(name, "g_0");
		} else if(d.getType()==1) {
			initPartical(name);
		}
	}

	public void initShoot(Shooter shooter) {
		setDuration(shooter.getData().getDuration());
	}

	public boolean isInScreen() {
		// Uses fixed bounds with a 100-pixel margin on each side of a 680 by 848 area, not the
		// current screen size.
		return getX()>= -100 && getX() <= 780 && getY() >= -100 && getY() < 948;
	}

	public boolean isNeedRotation() {
		return needRotation;
	}

	public void playShootSound() {
		if(isFriend) {
			switch (model) {
				case 15:
				case 16:
					GSound.playSound("bullet1.ogg");
					break;
				case 22:
				case 23:
				case 34:
					GSound.playSound("bullet2.ogg");
					break;
			}
		}
	}

	public void rotate() {
		if(needRotation)
			setRotation(getDegree() - (isFriend ? 90 : 270));
	}

	@Override
	public void run() {
		super.run();
		if(isInScreen()) {
			checkHitPlane();
			checkHitByBullet();
		} else {
			removeFlyer();
		}
	}

	public void setHitArea(int x, int y, int w, int h) {
		hitArea[0][0] = x;
		hitArea[0][1] = y;
		hitArea[0][2] = w;
		hitArea[0][3] = h;
	}

	public void setNeedRotation(boolean needRotation) {
		this.needRotation = needRotation;
	}
}
