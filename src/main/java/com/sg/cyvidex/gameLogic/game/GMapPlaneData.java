/*
 * Parses and writes a text format of enemy-plane spawn entries. Each entry starts with a "[name]"
 * header, carries "key = value" lines and ends with "- end -". loadPlaneData finds the headers and
 * passes the shared reader to load, which reads that entry's keys; save writes the same shape
 * back. mapAssetLoad lets the asset manager return the parsed array.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.util.GAssetsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Vector;

public class GMapPlaneData {
	public static GAssetsManager.GDataAssetLoad mapAssetLoad = new GAssetsManager.GDataAssetLoad() {
		public Object load(String resName, FileHandle r) {
			return loadPlaneData(r);
		}
	};
	private int pos;
	private String name;
	private int x;
	private int y;
	private int model; // id
	private String action; // action name
	private boolean waitPrev; // wait for previous plane been removed
	private float delay; // time after prev plane been removed
	private int num; // how many
	private float waitTime; // next plane wait for this time
	private int offX;
	private int offY;

	public static GMapPlaneData[] loadPlaneData(FileHandle r) {
		// Both this method and load read through one reader, so each entry's lines are taken off
		// the stream by load before the outer loop looks for the next header.
		BufferedReader in = new BufferedReader(new InputStreamReader(r.read()), 512);
		GMapPlaneData[] data = null;
		try {
			String str = null;
			String previous = null;
			Vector v = new Vector();
			do {
				str = in.readLine();
				if (str == null)
					break;

				str = str.trim();
				// A line starting with '[' is kept as a header candidate; any other line leaves
				// previous null and is passed over.
				if (!str.equals("") && str.charAt(0) == '[') {
					previous = str;
				}
				str = previous == null ? "" : previous.trim();
				// The candidate must also end in ']'; "[wave1]" gives the name "wave1", while
				// "[wave1" is dropped and its key lines are then skipped as non-headers.
				if (!str.equals("") && str.charAt(0) == '['
						&& str.charAt(str.length() - 1) == ']') {
					GMapPlaneData p = new GMapPlaneData();
					p.setName(str.substring(1, str.length() - 1));
					// load consumes lines through "- end -", so the outer loop resumes just after
					// this entry.
					p.load(in);
					v.add(p);
				}
				// Cleared so the next line is judged on its own.
				previous = null;
			} while (str != null);
			in.close();

			data = new GMapPlaneData[v.size()];
			v.toArray(data);
		} catch (IOException e) {
		}
		return data;
	}

	/**
	 * Copies field by field; the String fields are immutable and may be shared.
	 */
	public GMapPlaneData copy() {
		GMapPlaneData d = new GMapPlaneData();
		d.setName(name);
		d.setPos(pos);
		d.setX(x);
		d.setY(y);
		d.setModel(model);
		d.setWaitPrev(waitPrev);
		d.setDelay(delay);
		d.setAction(action);
		d.setNum(num);
		d.setWaitTime(waitTime);
		d.setOffX(offX);
		d.setOffY(offY);
		return d;
	}

	public String getAction() {
		return action;
	}

	public float getDelay() {
		return delay;
	}

	public int getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public int getOffX() {
		return offX;
	}

	public int getOffY() {
		return offY;
	}

	public int getPos() {
		return pos;
	}

	public float getWaitTime() {
		return waitTime;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isWaitPrev() {
		return waitPrev;
	}

	/**
	 * Blank lines, lines starting with '-' and lines without '=' are skipped (the last are
	 * printed), and unknown keys are ignored. A "name" key overrides the header name, and "null"
	 * maps to null. If a value fails to parse, the trace is printed and the method returns
	 * mid-entry; the outer loop then skips the rest of that entry's lines.
	 */
	public void load(BufferedReader in) throws IOException {
		try {
			String str = null;
			while ((str = in.readLine()) != null) {
				str = str.trim();
				if (str.equals(""))
					continue;
				// Tested before the '-' check, since "- end -" also starts with '-'.
				if (str.equals("- end -"))
					return;
				if (str.charAt(0) == '-') {
					continue;
				}
				// Splits at the first '=', so a value may itself contain '='.
				int i = str.indexOf("=");
				if (i < 0) {
					System.out.println(str);
					continue;
				}
				String name = str.substring(0, i).trim();
				String value = str.substring(i + 1).trim();
				if (name.equals("name")) {
					this.name = value.equals("null") ? null : value;
				} else if (name.equals("pos")) {
					pos = Integer.parseInt(value);
				} else if (name.equals("x")) {
					x = Integer.parseInt(value);
				} else if (name.equals("y")) {
					y = Integer.parseInt(value);
				} else if (name.equals("model")) {
					model = Integer.parseInt(value);
				} else if (name.equals("num")) {
					num = Integer.parseInt(value);
				} else if (name.equals("action")) {
					action = value;
				} else if (name.equals("waitPrev")) {
					waitPrev = Boolean.parseBoolean(value);
				} else if (name.equals("delay")) {
					delay = Float.parseFloat(value);
				} else if (name.equals("waitTime")) {
					waitTime = Float.parseFloat(value);
				} else if (name.equals("offX")) {
					offX = Integer.parseInt(value);
				} else if (name.equals("offY")) {
					offY = Integer.parseInt(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the header and keys in the shape load reads. offX, offY and waitTime are written only
	 * when num is at least 2, and load leaves them at 0 when they are missing.
	 */
	public void save(Writer out) throws IOException {
		out.write("[" + getName() + "]\n");
		out.write("pos = " + pos + "\n");
		out.write("x = " + x + "\n");
		out.write("y = " + y + "\n");
		out.write("model = " + model + "\n");
		out.write("num = " + num + "\n");
		out.write("waitPrev = " + waitPrev + "\n");
		out.write("delay = " + delay + "\n");
		out.write("action = " + action + "\n");
		if (num >= 2) {
			out.write("offX = " + offX + "\n");
			out.write("offY = " + offY + "\n");
			out.write("waitTime = " + waitTime + "\n");
		}
		out.write("- end -\n");
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOffX(int offX) {
		this.offX = offX;
	}

	public void setOffY(int offY) {
		this.offY = offY;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setWaitPrev(boolean waitPrev) {
		this.waitPrev = waitPrev;
	}

	public void setWaitTime(float waitTime) {
		this.waitTime = waitTime;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

}
