/*
 * Keeps the player's progress and per-run combat stats in static fields: lives, shields, bombs,
 * score, kills, crystals, stage level and per-boss difficulty. The update methods recompute attack
 * bonuses, wing count, burst time and shield cap from GUpgradeData skill levels, and
 * updatePlayData runs them all. Counters that pass fixed thresholds report achievements through
 * GAchieveData.complete. writePlayData and readPlayData persist a subset as one fixed sequence, so
 * both must keep the same field order and widths.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class GPlayData {
	/**
	 * Base damage that getAttack and getWingAttack raise by a percentage bonus: power 50 gives
	 * (50+100)*100/100 = 150.
	 */
	public static final int ATTACK = 100;
	public static final int BOMB_ATTACK = 5000;
	public static final int BOMB_TIME = 1;

	public static final int BURST_TIME = 3;
	public static final int MAX_LEVEL = 4;
	public static final int SHIELD_MAX = 5;

	/** 当前关卡 */
	private static int level;

	private static int curPlane;
	/** 关卡开始等级 */
	private static int startLevel;

	private static int wingNum;

	/**
	 * 释放技能
	 */
	public static int addBomb() {
		if (GPlayUI.tishiGroup != null)
			GPlayUI.tishiGroup.setVisible(false);
		return ++bomb;
	}

	/**
	 * 使用炸弹次数
	 */
	public static void addBombUse() {
		// bombUse holds bytes, so each count stops at 127. Achievement 9 completes only when every
		// plane slot has used at least three bombs; the loop breaks at the first slot below 3.
		if (bombUse[curPlane] < Byte.MAX_VALUE)
			++bombUse[curPlane];
		for (int i = 0; i < bombUse.length; i++) {
			if (bombUse[i] < 3) {
				break;
			}
			if (i == bombUse.length - 1) {
				GAchieveData.complete(9);
			}
		}
	}

	public static void addCrystal(int num) {
		crystal += num;
		totalCrystal += num;
		if (totalCrystal >= 10000)
			GAchieveData.complete(13);
		if (totalCrystal >= 50000)
			GAchieveData.complete(14);
		if (totalCrystal >= 100000)
			GAchieveData.complete(15);
	}

	/**
	 * crystalRate is a percentage bonus. Whole bonus crystals are added now, and the leftover
	 * hundredths gather in crystal100 until they make one more. For num 7 at rate 20 the bonus is
	 * 140, so 8 crystals are added and crystal100 grows by 40.
	 */
	public static void addCrystalWithRate(int num) {
		int bonus = num * crystalRate;
		addCrystal(bonus / 100 + num);
		crystal100 += bonus % 100;
		if (crystal100 >= 100) {
			addCrystal(1);
			crystal100 -= 100;
		}
	}

	/**
	 * 增加击杀数量
	 */
	public static void addKillNum() {
		++killNum;
		if (killNum >= 500)
			GAchieveData.complete(10);
		if (killNum >= 1000)
			GAchieveData.complete(11);
		if (killNum >= 2000)
			GAchieveData.complete(12);
	}

	/**
	 * 增加生命数量
	 */
	public static int addLife() {
		return ++life;
	}

	public static void addScore(int add) {
		score += add;
		if (score >= 100000)
			GAchieveData.complete(16);
		if (score >= 200000)
			GAchieveData.complete(17);
		if (score >= 500000)
			GAchieveData.complete(18);
	}

	/**
	 * 无敌盾
	 */
	public static int addShield() {
		// Requires a user plane in GScene because its shield effect is refreshed; the count is not
		// capped at shieldMax here.
		++shield;
		GScene.getUserPlane().updateShieldEffect();
		return shield;
	}

	/**
	 * 检查难度等级(不用了)
	 */
	public static void checkBossDiff(int bossId) {
	}

	public static int getAttack() {
		return (power + 100) * ATTACK / 100;
	}

	public static int getBomb() {
		return bomb;
	}

	/**
	 * With the default bombPower of 100 this is (100+100)*5000/100 = 10000.
	 */
	public static int getBombAttack() {
		return (bombPower + 100) * BOMB_ATTACK / 100;
	}

	public static int getBombPower() {
		return bombPower;
	}

	/**
	 * 获取boss数据
	 */

	public static Boss getBoss() {
		return boss;
	}

	/**
	 * 获得boss的难度等级
	 * 
	 * @param bossId
	 *            boss id
	 */
	public static byte getBossDiff(int bossId) {
		return bossDiff[bossId];
	}

	public static int getBossRank() {
		return bossRank;
	}

	public static int getBurstTime() {
		return burstTime;
	}

	/**
	 * 得到金币的数量
	 */
	public static int getCrystal() {
		return crystal;
	}

	public static int getCrystalRate() {
		return crystalRate;
	}

	/**
	 * The level is clamped to 0..5, giving a bonus of 0 to 100 percent in steps of 20.
	 */
	public static int getCrystalRate(int level) {
		level = Math.max(0, Math.min(5, level));
		return 20 * level;
	}

	public static float getCurBurstTime() {
		UserPlane userPlane = GScene.getUserPlane();
		return userPlane == null ? 0 : userPlane.getBurstTime();
	}

	public static int getCurPlane() {
		return curPlane;
	}

	public static boolean getIsGot360Gifts() {
		return isGot360Gift;
	}

	public static boolean getIsSilence() {
		return isSilence;
	}

	public static boolean getIsTeached(int index) {
		return isTeached[index];
	}

	public static int getIsTeachedLenth() {
		return isTeached.length;
	}

	public static int getKillNum() {
		return killNum;
	}


	public static int getLevel() {
		return level;
	}

	public static int getLife() {
		return life;
	}

	public static int getPower() {
		return power;
	}

	/**
	 * Integer division pairs the levels: 0 and 1 give 0, 2 and 3 give 50, 4 and 5 give 100.
	 */
	public static int getPower(int level) {
		level = Math.max(0, Math.min(5, level));
		return 50 * (level / 2);
	}

	public static int getRank() {
		return rank;
	}

	public static int getScore() {
		return score;
	}

	public static int getShield() {
		return shield;
	}

	public static int getShieldMax() {
		return shieldMax;
	}

	/**
	 * 获取关卡初始等级
	 */
	public static int getStartLevel() {
		return startLevel;
	}

	/**
	 * 获取关卡初始等级
	 * 
	 * @param level
	 *            技能等级0~5
	 */
	public static int getStartLevel(int level) {
		// Levels 0..5 map to start levels 0, 1, 1, 2, 2, 3.
		level = Math.max(0, Math.min(5, level));
		return (level + 1) / 2;
	}

	public static int getTotalCrystal() {
		return totalCrystal;
	}

	public static int getWingAttack() {
		return (wingPower + 100) * ATTACK / 100;
	}

	public static int getWingNum() {
		return wingNum;
	}

	/**
	 * 翅膀数量
	 * 
	 * @param level
	 *            技能等级
	 * @return wingNum
	 */
	public static int getWingNum(int level) {
		// Levels 0..5 map to 0, 2, 2, 4, 4, 6 wings, always an even count.
		level = Math.max(0, Math.min(5, level));
		return 2 * ((level + 1) / 2);
	}

	public static int getWingPower() {
		return wingPower;
	}

	public static int getWingPower(int level) {
		level = Math.max(0, Math.min(5, level));
		return 50 * (level / 2);
	}

	public static boolean isMaxLevel() {
		return level == MAX_LEVEL;
	}

	/**
	 * 关卡等级提升
	 */
	public static int levelUp() {
		// At MAX_LEVEL the level stays as it is and GUserData is not updated.
		if (level < MAX_LEVEL) {
			++level;
			GUserData.updateUser();
		}
		return level;
	}

	public static void rankUp() {
		++rank;
		GMenu.isTishiguo = false;
	}

	public static void readPlayData(DataInputStream in) throws IOException {
		// Reads fields in exactly the order writePlayData writes them, so a change to one method
		// must be mirrored in the other.
		saveVersion = in.readByte();
		isGot360Gift = in.readBoolean();
		// These three values hold the date of the last save, which writePlayData takes from
		// GMenu.c.
		GMenu.lastYear = in.readInt();
		GMenu.lastMonth = in.readInt();
		GMenu.lastDay = in.readInt();
		GMenu.today = in.readByte();
		GMagicalPlane.isShowMagic = in.readBoolean();
		GMenu.isShowCg = in.readBoolean();
		rank = in.readByte();
		life = in.readByte();
		curPlane = in.readByte();
		killNum = in.readInt();
		shield = in.readShort();
		crystal = in.readInt();
		totalCrystal = in.readInt();
		score = in.readInt();
		bomb = in.readShort();
		// readFully reads exactly 12 boss and 4 plane bytes, matching the lengths that write
		// emits.
		in.readFully(bossDiff);
		in.readFully(bombUse);
		for (int i = 0; i < GMagicalPlane.isLocked.length; i++) {
			GMagicalPlane.isLocked[i] = in.readBoolean();
		}
		for (int i = 0; i < getIsTeachedLenth(); i++) {
			isTeached[i] = in.readBoolean();
		}
	}

	public static void reduceCrystal(int num) {
		crystal -= num;
	}

	/**
	 * 消耗生命
	 */
	public static int reduceLife() {
		// No lower bound is applied, so repeated calls can go below zero.
		return --life;
	}

	/**
	 * 减少无敌盾
	 */
	public static int reduceShield() {
		return --shield;
	}

	public static void setBomb(int i) {
		bomb = i;
		if (GPlayUI.tishiGroup != null) {
			if (i > 0)
				GPlayUI.tishiGroup.setVisible(false);
		}
	}

	public static void setBoss(Boss boss) {
		GPlayData.boss = boss;
	}

	/**
	 * 保存难度等级
	 * 
	 */
	public static void setBossDiff(int bossId, int difficulty) {
		// After storing, the lowest difficulty across all 12 bosses decides which achievements are
		// completed: a minimum of 2 completes 27 and 28, and a minimum of 0 completes none.
		bossDiff[bossId] = (byte) difficulty;
		int diff = bossDiff[0];
		for (byte a : bossDiff) {
			diff = Math.min(a, diff);
		}
		for (int j = 0; j < diff; j++) {
			GAchieveData.complete(j + 27);
		}

	}

	public static void setBossRank(int rank) {
		bossRank = rank;
	}

	public static void setCrystal(int i) {
		crystal = i;
	}

	public static void setCurPlane(int curPlane) {
		GPlayData.curPlane = curPlane;
	}

	public static void setIsGot360Gifts(boolean is) {
		GPlayData.isGot360Gift = is;
	}

	public static void setIsSilence(boolean is) {
		isSilence = is;
	}

	public static void setIsTeached(int index, boolean is) {
		isTeached[index] = is;
	}

	public static void setKillNum(int i) {
		killNum = i;
	}

	/**
	 * 设置当前关卡等级
	 * 
	 * @param level
	 */
	public static void setLevel(int level) {
		// Caps the level at MAX_LEVEL but sets no lower bound; GUserData is updated only when the
		// value actually changes.
		level = Math.min(level, MAX_LEVEL);
		if (GPlayData.level != level) {
			GPlayData.level = level;
			GUserData.updateUser();
		}
	}

	public static void setLife(int i) {
		life = i;
	}


	public static void setRank(int r) {
		rank = r;
	}

	public static void setScore(int i) {
		score = i;
	}

	public static void setShield(int i) {
		shield = i;
		GScene.getUserPlane().updateShieldEffect();
	}

	public static void setTotalCrystal(int i) {
		totalCrystal = i;
	}

	public static void setWingNum(int wingNum) {
		GPlayData.wingNum = wingNum;
	}

	/**
	 * 回归到进入商店时的等级 （用于没通关的情况）
	 */
	public static void toStartLevel() {
		level = startLevel;
		GUserData.updateUser();

	}

	public static void updateBombPower() {
		// Each upgrade level adds 20 to a base of 100.
		bombPower = GUpgradeData.getData(5).getLevel() * 20 + 100;
	}

	public static void updateBurstTime() {
		burstTime = GUpgradeData.getData(3).getLevel() + BURST_TIME;
	}

	public static void updateCrystalRate() {
		crystalRate = getCrystalRate(GUpgradeData.getData(0).getLevel());
	}

	/**
	 * Needs GUpgradeData loaded, since each step reads a skill level by an index from 0 to 5.
	 */
	public static void updatePlayData() {
		updateCrystalRate();
		updateWing();
		updatePower();
		updateBurstTime();
		updateShieldMax();
		updateBombPower();
	}


	public static void updatePower() {
		int level = GUpgradeData.getData(2).getLevel();
		startLevel = getStartLevel(level);
		power = getPower(level);
	}


	public static void updateShieldMax() {
		shieldMax = GUpgradeData.getData(4).getLevel() + SHIELD_MAX;
	}

	public static void updateWing() {
		int level = GUpgradeData.getData(1).getLevel();
		wingNum = getWingNum(level);
		wingPower = getWingPower(level);
	}

	public static void writePlayData(DataOutputStream out) throws IOException {
		out.writeByte(saveVersion);
		out.writeBoolean(isGot360Gift);
		// Calendar.MONTH counts from zero, hence the +1.
		out.writeInt(GMenu.c.get(Calendar.YEAR));
		out.writeInt(GMenu.c.get(Calendar.MONTH) + 1);
		out.writeInt(GMenu.c.get(Calendar.DAY_OF_MONTH));
		out.writeByte(GMenu.today);
		out.writeBoolean(GMagicalPlane.isShowMagic);
		out.writeBoolean(GMenu.isShowCg);
		// rank, life and curPlane are written as single bytes, so only their low 8 bits survive,
		// and readByte returns them in -128..127.
		out.writeByte(rank);
		out.writeByte(life);
		out.writeByte(curPlane);
		out.writeInt(killNum);
		out.writeShort(shield);
		out.writeInt(crystal);
		out.writeInt(totalCrystal);
		out.writeInt(score);
		out.writeShort(bomb);
		out.write(bossDiff);
		out.write(bombUse);
		for (int i = 0; i < GMagicalPlane.isLocked.length; i++) {
			out.writeBoolean(GMagicalPlane.isLocked[i]);
		}
		for (int i = 0; i < getIsTeachedLenth(); i++) {
			out.writeBoolean(isTeached[i]);
		}
	}

	/**
	 * 过关时的评等级
	 */
	private static int rank = 1;
	/**
	 * Boss的评等级
	 */
	private static int bossRank = 1;
	/**
	 * 生命值
	 */
	private static int life = 1;
	/**
	 * 无敌盾
	 */
	private static int shield = 0; 
	/**
     * 技能数
     */
	private static int bomb = 0;
	/**
	 * 无敌盾上限
	 */
	private static int shieldMax = SHIELD_MAX;
	/** 金币数 */
	private static int crystal;
	/** 游戏得分 */
	private static int score;
	/**
	 * 攻击加成
	 */
	private static int power = 0;
	
	/** 翅膀攻击加成 */
	private static int wingPower = 0;
	/**
	 * Becomes the skill level plus BURST_TIME once updateBurstTime runs.
	 */
	private static int burstTime = BURST_TIME;
	/**
	 * Percentage bonus for getBombAttack; it stays 100 until updateBombPower sets level*20+100.
	 */
	private static int bombPower = 100;
	/** 金币 加成 百分比 */
	private static int crystalRate = 0, crystal100;
	/**
	 * 击杀数
	 */
	private static int killNum;
	/** 是否已获得360礼包 */
	private static boolean isGot360Gift;
	/** 是否静音 */
	private static boolean isSilence;
	/** 累计金币数 */
	private static int totalCrystal;
	/** boss难度 */
	private static byte[] bossDiff = new byte[12];
	/** boss */
	private static Boss boss;
	/**
	 * Bomb-use counts indexed by curPlane, so curPlane must stay within 0..3 when addBombUse runs.
	 */
	private static byte[] bombUse = new byte[4];
	/** 是否已教学 */
	private static boolean[] isTeached =new boolean[20];
	private static byte saveVersion=0;
}
