/*
 * Runs the in-game screen: init sets up the map, then GScene, then the play UI, and run advances
 * them in that order each frame while the game is not paused. Drags move the user plane by the
 * change since that pointer's last recorded position. dispose tears the three down, frees the
 * particle systems and reloads particles for later use.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * Main_class: 游戏主界面
 *
 */
public class GMainScene extends GScreen {

	/**
	 * Last position per pointer, for up to 10 pointers; higher pointer indices are ignored.
	 */
	private static float []downX = new float[10];
	private static float []downY = new float[10];
	GMap map;

	GParticleSystem ps;

	Image bg;
	Image role;
	GPlayUI ui;

	float offX,offY;

	private void setDown(int pointer, float x, float y) {
	    if(pointer < downX.length) {
	        downX[pointer] = x;
	        downY[pointer] = y;
    }
    }

	@Override
	public void dispose() {
		
		GScene.getUserPlane().stopShoot();
		map.destroy();

		GScene.free();
		ui.destroy();
		
		ps = null;

		System.gc();
		
		// The heap is measured around disposeAll, and the freed amount is printed in KB.
		long heapBefore = Gdx.app.getJavaHeap();
	    
	    GParticleSystem.disposeAll();
	    
	    
	    System.gc();
	    long heapAfter = Gdx.app.getJavaHeap();
	    System.out.println("________________heap : "+ (heapBefore-heapAfter)/1024);
	    
	    
	    GScene.initLoadingPartical();
		GScene.initParticles();
	}

	@Override
	public boolean gKeyDown(int keyCode) {
		// Consumes every key press.
		return true;
	}

	@Override
	public boolean gKeyUp(int keyCode) {
		return false;
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		// Records a start point only while the player controls an unpaused, non-reborn plane.
		if (GScene.isUserCtrl() && !GScene.isGamePause() && !GScene.getUserPlane().isReborn()) {
			setDown(pointer, x, y);
			return true;
		}
		return false;
	}

	@Override
	public void gTouchDragged(int x, int y, int pointer) {
        if(pointer < downX.length) {
            // Horizontal drag is scaled by 680/480, so 48 pixels move 68; vertical drag is used
            // unchanged.
            float mapX = 680f * (x - downX[pointer]) / 480;
            float mapY = y - downY[pointer];
            // Updated even while control is off or paused, so the next accepted drag starts from
            // here instead of jumping.
            setDown(pointer, x, y);
            if (GScene.isUserCtrl() && !GScene.isGamePause()) {
                UserPlane up = GScene.getUserPlane();
                if (!up.isReborn()) {
                    up.move(mapX, mapY);
                    if (!GScene.isBonusMode())
                        GScene.moveCamera(up);
                }
            }
        }
	}

	@Override
	public void gTouchUp(int x, int y, int pointer, int button) {
		if (GScene.isUserCtrl() && !GScene.getUserPlane().isReborn()) {
			// Stops the plane when a finger lifts.
			GScene.getUserPlane().move(0, 0);
		}
	}

	@Override
	public void init() {

		map = GMap.getMap();
		map.init(this);
		GScene.init(this);

		ui = GPlayUI.getUI();
		ui.init(this);
	}
	
	@Override
	public void pause() {
		GPlayUI.initPause();
		super.pause();
	}
	
	@Override
	public void resume() {
		// Resumes only while a tutorial group is on stage; otherwise super.resume is not called
		// here.
		if(GMenu.teachGroup !=null&&GMenu.teachGroup.getParent()!=null){
			super.resume();
		}
	}

	@Override
	public void run() {
		if (!GScene.isGamePause()) {
			map.run();

			GScene.run();

			ui.run();
		}
	}

}
