/*
 * Saves and loads game progress as one local binary file per slot id, named by appending the id to
 * a fixed prefix. Play, achievement, upgrade and message data go through one stream in that fixed
 * order, which both methods must keep matched.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class GRecord {

	/**
	 * Slot 3 uses this prefix followed by "3".
	 */
	private static final String RECORD_NAME = "sg_game_ld2014_";
	
	public static interface RecordReader {
		public void read(DataInputStream in) throws IOException;
	}
	
	public static interface RecordWriter {
		public void write(DataOutputStream out) throws IOException;
	}

	public static void readRecord(int id, RecordReader reader) {
		final String recordName = RECORD_NAME + id;
		FileHandle fh = Gdx.files.local(recordName);
		// With no file present nothing is read, so the static game data keeps its current values.
		if (!fh.exists()) {
			fh = new FileHandle(new File(Gdx.files.getLocalStoragePath(), recordName));
		} else {
			DataInputStream in = new DataInputStream(fh.read());
			try {
				GPlayData.readPlayData(in);
				GAchieveData.readAchieveData(in);
				GUpgradeData.readUpgradeData(in);
				GMessage.readMessageData(in);
			} catch (IOException e) {
				System.out.println("read record: " + id + " error !");
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(in);
			}
		}
	}
	
	public static void writeRecord(int id, RecordWriter writer) {
		final String recordName = RECORD_NAME + id;
		FileHandle fh = Gdx.files.local(recordName);
		// Passing false overwrites instead of appending, so each save replaces the whole record.
		DataOutputStream out = new DataOutputStream(fh.write(false));
		try {
			GPlayData.writePlayData(out);
			GAchieveData.writeAchieveData(out);
			GUpgradeData.writeUpgradeData(out);
			GMessage.writeMessageData(out);
			
			// Closing here lets a failed flush reach the catch.
			out.close();
		} catch (IOException e) {
			System.out.println("write record: " + id + " error !");
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(out);
		}
	}
}
