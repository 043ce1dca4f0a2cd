/*
 * Mirrors the game's save file byte for byte in public fields, so tests can write a chosen
 * starting state before launch and read back what the game saved. write and read take the fields
 * in one fixed order through DataOutputStream and DataInputStream. The two achievement arrays are
 * sized from the count in db.pak's achieve section whenever a record is built.
 */
package com.sg.cyvidex;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The save record sg_game_ld2014_0 in GRecord's order: GPlayData (80 bytes), GAchieveData (a
 * completed and an award flag per achievement of db.pak), GUpgradeData (6 levels), GMessage (20
 * bought flags and the cost). A new record is the game's first start, dated today (no daily gift).
 */
public class SaveRecord {

	/**
	 * A relative path, so it resolves against the process's working directory.
	 */
	public static final File FILE = new File("sg_game_ld2014_0");

	public int saveVersion;
	public boolean got360Gift;
	public int lastYear, lastMonth, lastDay, today;
	public boolean showMagic = true, showCg = true;
	public int rank = 1, life = 1, curPlane, killNum, shield, crystal, totalCrystal, score, bomb;
	public byte[] bossDiff = new byte[12], bombUse = new byte[4];
	/**
	 * Only index 0 starts unlocked.
	 */
	public boolean[] locked = {false, true, true, true}, teached = new boolean[20];
	public boolean[] completed = new boolean[achievements()], award = new boolean[achievements()];
	public byte[] upgrade = new byte[6];
	public boolean[] bought = new boolean[20];
	public int cost;

	public SaveRecord() {
		Calendar c = Calendar.getInstance();
		lastYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January is stored as 1.
		lastMonth = c.get(Calendar.MONTH) + 1;
		lastDay = c.get(Calendar.DAY_OF_MONTH);
	}

	/** The record the game wrote. */
	public static SaveRecord read() throws IOException {
		SaveRecord r = new SaveRecord();
		DataInputStream in = new DataInputStream(new FileInputStream(FILE));
		try {
			// Order and widths must match write exactly; a read built with new SaveRecord has its
			// date overwritten here.
			r.saveVersion = in.readByte();
			r.got360Gift = in.readBoolean();
			r.lastYear = in.readInt();
			r.lastMonth = in.readInt();
			r.lastDay = in.readInt();
			r.today = in.readByte();
			r.showMagic = in.readBoolean();
			r.showCg = in.readBoolean();
			r.rank = in.readByte();
			r.life = in.readByte();
			r.curPlane = in.readByte();
			r.killNum = in.readInt();
			r.shield = in.readShort();
			r.crystal = in.readInt();
			r.totalCrystal = in.readInt();
			r.score = in.readInt();
			r.bomb = in.readShort();
			in.readFully(r.bossDiff);
			in.readFully(r.bombUse);
			readFlags(in, r.locked);
			// With teached the GPlayData part ends at byte 80: the scalars through bomb take 40
			// bytes, then 12 + 4 + 4 + 20 for bossDiff, bombUse, locked and teached.
			readFlags(in, r.teached);
			// Each achievement takes two bytes, completed then award, interleaved rather than
			// stored as two runs.
			for (int i = 0; i < r.completed.length; i++) {
				r.completed[i] = in.readBoolean();
				r.award[i] = in.readBoolean();
			}
			in.readFully(r.upgrade);
			readFlags(in, r.bought);
			r.cost = in.readShort();
			// Any byte left after cost means this layout and the game's disagree, so the read
			// fails.
			if (in.read() != -1)
				throw new IOException("record longer than expected");
		} finally {
			in.close();
		}
		return r;
	}

	/** Writes this record where the game reads it. */
	public void write() throws IOException {
		// Built in memory first, so the file is opened and written only after every field has been
		// serialized.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(saveVersion);
		out.writeBoolean(got360Gift);
		out.writeInt(lastYear);
		out.writeInt(lastMonth);
		out.writeInt(lastDay);
		out.writeByte(today);
		out.writeBoolean(showMagic);
		out.writeBoolean(showCg);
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
		writeFlags(out, locked);
		writeFlags(out, teached);
		for (int i = 0; i < completed.length; i++) {
			out.writeBoolean(completed[i]);
			out.writeBoolean(award[i]);
		}
		out.write(upgrade);
		writeFlags(out, bought);
		out.writeShort(cost);
		FileOutputStream file = new FileOutputStream(FILE);
		file.write(bytes.toByteArray());
		file.close();
	}

	/** Every field, one per line, for comparing records in a failure message. */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		// getFields lists only public fields, the static FILE among them, which the next check
		// skips.
		for (Field f : SaveRecord.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				Object v = f.get(this);
				// Arrays are expanded element by element; int and boolean fields print as
				// themselves.
				if (v instanceof boolean[])
					v = Arrays.toString((boolean[]) v);
				else if (v instanceof byte[])
					v = Arrays.toString((byte[]) v);
				s.append(f.getName()).append(' ').append(v).append('\n');
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return s.toString();
	}

	private static void readFlags(DataInputStream in, boolean[] flags) throws IOException {
		for (int i = 0; i < flags.length; i++)
			flags[i] = in.readBoolean();
	}

	private static void writeFlags(DataOutputStream out, boolean[] flags) throws IOException {
		for (boolean f : flags)
			out.writeBoolean(f);
	}

	/**
	 * -1 until first counted; after that the count stays cached for the JVM.
	 */
	private static int achievements = -1;

	/** The number of achievements: the count at the head of db.pak's "achieve" section. */
	static int achievements() {
		if (achievements < 0) {
			try {
				// Layout read here: a leading short, a short section count n, n names each given
				// as a length byte followed by UTF-8 bytes, then n ints giving each section's end
				// offset counted from the end of that table.
				InputStream res = SaveRecord.class.getResourceAsStream("/data/db.pak");
				DataInputStream in = new DataInputStream(res);
				// The first short's value is not needed here.
				in.readShort();
				int n = in.readShort(), at = -1;
				for (int i = 0; i < n; i++) {
					byte[] name = new byte[in.read()];
					in.readFully(name);
					if (new String(name, "UTF-8").equals("achieve"))
						at = i;
				}
				int[] end = new int[n];
				for (int i = 0; i < n; i++)
					end[i] = in.readInt();
				// Section at starts where section at-1 ends, so skipping end[at-1] bytes lands on
				// its first short, the count. If achieve is the third section (at = 2), it skips
				// end[1] bytes; the first section needs no skip.
				in.skipBytes(at == 0 ? 0 : end[at - 1]);
				achievements = in.readShort();
				in.close();
			} catch (IOException e) {
				throw new IllegalStateException("db.pak", e);
			}
		}
		return achievements;
	}
}
