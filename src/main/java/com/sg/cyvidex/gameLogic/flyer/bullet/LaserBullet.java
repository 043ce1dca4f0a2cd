/*
 * A continuous beam that stays attached to its shooter and is rebuilt every frame. run() moves it
 * to the shooter's current position. checkHitEnemy() measures the distance to the nearest
 * overlapping enemy and shortens the beam to it, unless the laser passes through, in which case
 * every overlapped plane takes damage. draw() tiles a scrolling start piece, whole body segments
 * and a cropped head to fill that distance. Damage is spread over time from the time accumulated
 * since initShoot().
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.game.GBulletData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class LaserBullet extends Bullet {
    int addEffectTime;
    private boolean canThrough;
    private float distance;
    private Flyer nearestFlyer;
    private Shooter shooter;
    /**
     * The three copies are cropped separately each frame: the start piece, the body and the head.
     */
    TextureAtlas.AtlasRegion[] regions = new TextureAtlas.AtlasRegion[3];
    /**
     * startHeight is the scroll offset of the start piece; act() advances it by runSpeed pixels
     * per frame.
     */
    int runSpeed = 5, startHeight = 0;
    private float time;
    private GParticleSprite hitEffect;
    private GParticleSprite fireEffect;

    private void drawLaser(Batch batch) {
        int laserBodyHeight = regions[1].getRegionHeight();
        int width = regions[1].getRegionWidth();
        int drawX = (int) (getX() - width / 2);
        // For example, with a 32-pixel body, distance 100 and startHeight 10: bodyNum = 90/32 = 2
        // and headHeight = 90%32 = 26, so 10 + 64 + 26 fills the 100 pixels.
        int bodyNum = (int) ((distance - startHeight) / laserBodyHeight);
        int headHeight = (int) ((distance - startHeight) % laserBodyHeight);
        startHeight = Math.min(startHeight, (int) distance);

        if (startHeight >= 1) {
            regions[0].setRegionY(regions[1].getRegionY() + laserBodyHeight - startHeight);
            regions[0].setRegionHeight(startHeight);
            // Each piece is placed toward smaller y from getY(), stacked after the previous one.
            batch.draw(regions[0], drawX, getY() - startHeight, width / 2, laserBodyHeight, width, startHeight, getScaleX(), 1, 0);
        }
        for (int i = 0; i < bodyNum; i++) {
            batch.draw(regions[1], drawX, getY() - laserBodyHeight - startHeight - i * laserBodyHeight, width / 2, laserBodyHeight, width, laserBodyHeight, getScaleX(), 1, 0);
        }
        if (headHeight >= 1) {
            regions[2].setRegionHeight(headHeight);
            batch.draw(regions[2], drawX, getY() - startHeight - bodyNum * laserBodyHeight - headHeight, width / 2, laserBodyHeight, width, headHeight, getScaleX(), 1, 0);
        }
    }

	private float getDistance(Flyer flyer, int[] area) {
		// Returns 1 when the laser origin already lies inside the target area.
		float distance = 1;
		if (!flyer.hit(getX(), getY(), area)) {
			float[] position = flyer.getRealHitPosition(area[2] / 2, area[3] / 2, area);
			float x = position[0] - getX();
			float y = position[1] - getY();
			float length = (float) Math.sqrt(x * x + y * y);
			float alfa = 180.f / MathUtils.PI * (float) Math.acos(x / length);
			alfa = y > 0 ? 360 - alfa : alfa;
			// Projects the vector to the centre of the target area onto the beam direction using
			// the rotation plus the vector's angle. The result is clamped to 1 through 10000.
			distance = MathUtils.sinDeg(getRotation() + alfa) * length;
			distance = Math.max(distance, 1);
			distance = Math.min(distance, 10000);
		}
		return distance;
	}

	private int getFrameHurt(Flyer other) {
		// Damage per frame is the whole-number growth of time times hurt since the previous frame,
		// so fractions carry over. For example, hurt 60, time 0.5 and delta 0.016 give int(30) -
		// int(29.04) = 1.
		int hurt = getAttack() - other.getDefence();
		return Math.max((int) (time * hurt) - (int) ((time - GStage.getDelta()) * hurt), 0);
	}

	private void initRegions(TextureAtlas.AtlasRegion region) {
		for (int i = 0; i < regions.length; i++) {
			regions[i] = new TextureAtlas.AtlasRegion(region);
			// Flipped vertically so cropping the region height keeps the end of the texture that
			// sits next to the previous piece.
			regions[i].flip(false, true);
		}
	}

	@Override
	public void act(float delta) {
		int height = regions[1].getRegionHeight();
		// Wraps at one body height so the scroll offset stays within a segment.
		startHeight = (startHeight + runSpeed) % height;
	}

	@Override
	public void addAction() {
	}

	public boolean canThrough() {
		return canThrough;
	}

	@Override
	public void checkHitEnemy() {
		// Resetting to the stage height makes the beam full length when nothing is hit this frame.
		distance = GStage.getStageHeight();
		SnapshotArray planes = GScene.getEnemyPlanes().getChildren();
		resetNearest();
		for (int i = planes.size - 1; i >= 0; i--) {
			Plane plane = (Plane) planes.get(i);
			hit(plane);
		}
		Flyer nearest = getNearest();
		if (!canThrough) {
			if (nearest == null) {
				hitEffect.setVisible(false);
			} else {
				// The counter cycles 1 to 9 and then 0, so the stronger hit reaction is requested
				// on every tenth frame.
				addEffectTime = (++addEffectTime) % 10;
				((Plane) nearest).hited(addEffectTime == 0);
				nearest.reduceHp(getFrameHurt(nearest));
				if (hitEffect != null) {
					hitEffect.setVisible(true);
					hitEffect.setPosition(getX(), getY() - distance);
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = batch.getColor();
		batch.setColor(getColor());
		drawLaser(batch);
		batch.setColor(c);
	}

	public Flyer getNearest() {
		return nearestFlyer;
	}

	@Override
	public boolean hit(Flyer flyer) {
		boolean hit = false;
		if (flyer.isDestory())
			return hit;
		// In pass-through mode each overlapping plane takes this frame's damage once and the
		// method returns at its first overlap. Otherwise it only records the nearest plane through
		// setNearest.
		for (int[] area : hitArea) {
			if (area[2] <= 0 || area[3] <= 0) continue;
			GMath.getHitRect(this, area, tempArea);
			for (int[] other : flyer.getHitArea()) {
				if (other[2] <= 0 || other[3] <= 0) continue;
				GMath.getHitRect(flyer, other, tempArea2);
				if (hit(area, flyer, other)) {
					if (canThrough) {
						flyer.reduceHp(getFrameHurt(flyer));
						((Plane) flyer).hited();
						return true;
					}
					hit = true;
					setNearest(flyer, getDistance(flyer, other));
				}
			}
		}
		return hit;
	}

	@Override
	public void initDraw(GBulletData d) {
	}

	public void initRes() {
		// The model picks the beam texture, its scroll speed and the hit particle.
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("sucai.pack");
		String hitEffectName = null;
		switch (model) {
			case 29:
				hitEffectName = "laser_hited";
				initRegions(atlas.findRegion("laser2"));
				runSpeed = 25;
				break;
			case 17:
				hitEffectName = "laser_hited";
				initRegions(atlas.findRegion("laser1"));
				runSpeed = 25;
				break;
			case 25:
			case 26:
			case 37:
				hitEffectName = "laser_hited_red2";
				initRegions(atlas.findRegion("laser3"));
				runSpeed = 15;
				break;
			case 27:
			case 28:
				hitEffectName = "laser_hited_red";
				initRegions(atlas.findRegion("laser3"));
				runSpeed = 15;
				break;
		}
		fireEffect = GScene.addParticle("laser_fire", GScene.getPEffectBG(), getX(), getY(), true);
		// The hit particle starts hidden and is shown only while a non-passing laser touches a
		// plane.
		hitEffect = GScene.addParticle(hitEffectName, GScene.getPEffectFG(), 0, 0, true);
		hitEffect.setVisible(false);
	}

	public void initScaleX() {
		switch (model) {
			case 25:
			case 37:
				setScaleX(0.25f);
				break;
			case 26:
				setScaleX(0.5f);
				break;
			case 27:
				setScaleX(0.75f);
				break;
		}
	}

	@Override
	public void initShoot(Shooter shooter) {
		// The distance must be reset before reuse so the first drawn frame is full length.
		// initRes() runs after setCanThrough, and it reads the current position to place the fire
		// particle.
		this.distance = GStage.getStageHeight();
		super.initShoot(shooter);
		setCanThrough(shooter.getData().canThrough());
		this.shooter = shooter;
		this.time = 0.f;
		initRes();
		initScaleX();
	}

	@Override
	public void playShootSound() {
		GSound.playLoopSound("laser.ogg");
	}

	@Override
	public boolean removeFlyer() {
		// The particles are nulled after being freed, so a second removal does not free them
		// again.
		GSound.stopSound("laser.ogg");
		if (hitEffect != null) {
			hitEffect.free();
			hitEffect = null;
		}
		if (fireEffect != null) {
			fireEffect.free();
			fireEffect = null;
		}
		return super.removeFlyer();
	}

	public void resetNearest() {
		nearestFlyer = null;
	}

	@Override
	public void run() {
		super.run();
		time += GStage.getDelta();
		// Shifts the beam and both particles by the same offset, so they all follow the shooter's
		// muzzle.
		float[] position = shooter.getFlyer().getRealPosition(shooter.getX(), shooter.getY());
		float x = position[0] - getX();
		float y = position[1] - getY();
		moveBy(x, y);
		if (hitEffect != null) hitEffect.moveBy(x, y);
		if (fireEffect != null) fireEffect.moveBy(x, y);
	}

	public void setCanThrough(boolean canThrough) {
		this.canThrough = canThrough;
	}

	public void setNearest(Flyer flyer, float distance) {
		// The first plane found this frame is always accepted, even if it is farther than the
		// reset stage height; later planes replace it only when they are closer.
		if (nearestFlyer == null || distance < this.distance) {
			this.nearestFlyer = flyer;
			this.distance = distance;
		}
	}
}
