/*
 * Adds bouncing to the parent's speed-and-direction move: after every relative update, the flying
 * actor rebounds off the edges of the rectangle refX, refY, refW, refH. A bounce only changes
 * degree. It happens only when the actor is past an edge and its degree lies in the half-range
 * tested for that edge, so the degree isn't flipped back while the actor is still outside.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

public class GReflectMoveAction extends GSpeedMoveAction {

	protected float refX;
	protected float refY;
	protected float refW;
	protected float refH;
	
	public static GReflectMoveAction reflectMove(float speed, float degree, float duration, float refX, float refY, float refW, float refH, Interpolation additionalinterpolation) {
		GReflectMoveAction action = Actions.action(GReflectMoveAction.class);
		action.setSpeed(speed);
		action.setDegree(degree);
		action.setDuration(duration);
		action.setInterpolation(additionalinterpolation);
		action.setReflectBounds(refX, refY, refW, refH);
		return action;
	}
	
	public void checkReflect(){
		Flyer target = (Flyer)this.actor;
		float x = target.getX();
		float y = target.getY();
		
		if ((x < this.refX && this.degree > 90 && this.degree < 270) || 
			(x + target.getWidth() > this.refX + this.refW && (this.degree < 90 || this.degree > 270))) {
			// Mirrors the angle horizontally: 30 becomes 510 % 360 = 150, and 150 becomes 30.
			this.degree = (540 - this.degree) % 360;
		}
		
		if ((y < this.refY && this.degree > 0 && this.degree < 180) || 
			(y + target.getHeight() > this.refY + this.refH && (this.degree > 180 && this.degree < 360))) {
			this.degree = (360 - this.degree);
		}
	}
	
	public void setReflectBounds(float refX, float refY, float refW, float refH){
		this.refX = refX;
		this.refY = refY;
		this.refW = refW;
		this.refH = refH;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);
		checkReflect();
	}
}
