/*
 * Fires a Shooter's bullets on a timer, in groups of num shots. curTime counts down by each
 * frame's delta and every shot adds waitTime back. Within a group each shot turns by degreeDelta
 * and speeds up by speedDelta; a new group waits groupWaitTime longer, turns its base degree by
 * groupDegreeDelta and resets speed. After the last group the Shooter's actionComplete is called
 * and the action finishes.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.game.GShooterData;

public class GShooterAction extends Action {
	
	private int group;
	private float groupWaitTime;
	private float groupDegreeDelta;
	private int num;
	private float waitTime;
	private float degreeDelta;
	private float speedDelta;
	private float curTime;
	private float time;
	private int curNum;
	private boolean complete;
	private boolean updateDegree;
	private Shooter shooter;
	private float startDegree;
	private float startSpeed;
	private float curDegree;
	private float curSpeed;
	
	private static GPool<GShooterAction> pool = GPool.get(GShooterAction.class, 200, true);
	
	public static GShooterAction groupShoot(
			Shooter shooter,
			int group,
			float groupWaitTime,
			float groupDegreeDelta,
			int num,
			float waitTime,
			float degreeDelta,
			float speedDelta,
			float curTime
			){
		GShooterAction action = pool.obtain();
		return groupShoot(action, shooter, group, groupWaitTime, groupDegreeDelta, num, waitTime, degreeDelta, speedDelta, curTime);
	}
	
	/**
	 * time 0 makes the next act call run begin, which takes the start degree, speed and shot count
	 * from the shooter's data.
	 */
	public static GShooterAction groupShoot(
			GShooterAction action,
			Shooter shooter,
			int group,
			float groupWaitTime,
			float groupDegreeDelta,
			int num,
			float waitTime,
			float degreeDelta,
			float speedDelta,
			float curTime
			){
		action.shooter = shooter;
		action.complete = false;
		action.time = 0;
		action.setGroup(group);
		action.setGroupWaitTime(groupWaitTime);
		action.setGroupDegreeDelta(groupDegreeDelta);
		action.setNum(num);
		action.setWaitTime(waitTime);
		action.setDegreeDelta(degreeDelta);
		action.setSpeedDelta(speedDelta);
		action.setCurTime(curTime);
		action.setPool(pool);
		return action;
	}
	
	public static GShooterAction shoot(
			Shooter shooter,
			int num,
			float waitTime,
			float curTime
			){
		return groupShoot(shooter, 1, 0, 0, num, waitTime, 0, 0, curTime);
	}
	
	public static GShooterAction deltaShoot(
			Shooter shooter,
			int num,
			float waitTime,
			float degreeDelta,
			float speedDelta,
			float curTime
			){
		return groupShoot(shooter, 1, 0, 0, num, waitTime, degreeDelta, speedDelta, curTime);
	}
	
	public boolean act(float delta) {
		// Runs begin when the action first acts, so the shooter's data is read at that moment
		// rather than when the action is built.
		if (this.time == 0) {
			this.begin();
		}
		this.time += delta;
		this.curTime -= delta;
		
		boolean updateNum = true;
		// Done at once if no groups and no shots remain. With group 0 and num above 0, one group
		// still fires, since group only counts down while above 0.
		this.complete = this.group == 0 && this.curNum == 0;
		// Catches up within one frame: with waitTime 0.1 and a delta of 0.25 from curTime 0,
		// curTime falls to -0.25 and three shots fire before it reaches 0.05.
		while (!this.complete && this.curTime <= 0) {
			if (this.updateDegree) {
				// Adding 360 before the modulo keeps a sum down to -360 positive: for example, -30
				// becomes 330.
				this.curDegree = (this.startDegree + getRoleDegree() + 360)% 360;
				this.updateDegree = false;
			}
			this.shooter.shoot(this.curDegree, this.curSpeed);
			// The fire effect is added once per act call, however many shots that call fires.
			if (updateNum) {
				this.shooter.addFireEffect();
				updateNum = false;
			}
			this.curDegree = (this.curDegree + this.degreeDelta + 360) % 360;
			this.curSpeed = this.curSpeed + this.speedDelta;
			this.curTime = this.curTime + this.waitTime;
			if (this.curNum > 0) {
				this.curNum --;
				if (this.curNum == 0) {
					if (this.group > 0) {
						this.group--;
					}
					if (this.group == 0) {
						complete = true;
					}
					else {
						// updateDegree defers adding the role degree to the next shot, so the new
						// group aims by the role's degree at that time.
						this.curTime += this.groupWaitTime;
						this.startDegree = (this.startDegree + this.groupDegreeDelta + 360) % 360;
						this.curSpeed = this.startSpeed;
						//发射中角度更新
						this.curNum = this.num;
						this.updateDegree = true;
					}
				}
			}
		}
		if (this.complete)
			this.end();
		return this.complete;
	}

	protected void begin () {
		GShooterData data = this.shooter.getData();
		
		this.startDegree = data.getDegree();
		this.curDegree = (this.startDegree + getRoleDegree() + 360) % 360;
		this.startSpeed = data.getSpeed();
		this.curSpeed = this.startSpeed;
		this.curNum = this.num;
		this.updateDegree = false;
	}
	
	protected void end (){
		this.shooter.actionComplete();
	}
	
	public float getCurTime() {
		return curTime;
	}
	
	public float getDegreeDelta() {
		return degreeDelta;
	}
	
	public int getGroup() {
		return group;
	}
	
	public float getGroupDegreeDelta() {
		return groupDegreeDelta;
	}
	
	public int getNum() {
		return num;
	}
	
	/**
	 * The role degree is added only for non-friend Flyers whose shooter data degree exceeds 640,
	 * and then as getRoleDegree() minus 640; otherwise 0.
	 */
	protected float getRoleDegree(){
		GShooterData data = this.shooter.getData();
		if (!((Flyer)this.actor).isFriend()) {
			return data.getDegree() > 640 ? this.shooter.getRoleDegree() - 640 : 0;
		}
		else {
			return 0;
		}
	}
	
	public float getWaitTime() {
		return waitTime;
	}
	
	public float getGroupWaitTime() {
		return groupWaitTime;
	}
	
	public void setCurTime(float curTime) {
		this.curTime = curTime;
	}
	
	public void setDegreeDelta(float degreeDelta) {
		this.degreeDelta = degreeDelta;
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
	
	public void setNum(int num) {
		this.num = num;
	}
	
	public void setSpeedDelta(float speedDelta) {
		this.speedDelta = speedDelta;
	}
	
	public void setStartDegree(float startDegree) {
		this.startDegree = startDegree;
	}
	
	public void setWaitTime(float waitTime) {
		this.waitTime = waitTime;
	}
}
