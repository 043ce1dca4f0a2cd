/*
 * Holds the events loaded from one JSON script and runs them by id or all together. load reads the
 * file through GRes and builds one event per child of each "event" entry, keyed by its eventID
 * header. runEvent starts a ready event only if the parser's checkIn allows it, then runs it. When
 * the event ends, runEvent calls checkOut and resets the event if auto-reset is set.
 */
package com.sg.cyvidex.core.script;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.util.GRes;

public final class GScript {
	ObjectMap<String, GEvent> eventTable = new ObjectMap<String, GEvent>();
	private GParser parser;
	private String packName;
	private int eventType;

	public GScript(String name, int type, GParser parser) {
		this.eventType = type;
		load(name);
		// parser is assigned only after load returns, so it is still null while the events are
		// being built.
		this.parser = parser;
	}

	private void runEvent(Object sender, GEvent event) {
		if (event == null || event.getStatus() == GEvent.STATUS_END)
			return;
		if (event.getStatus() == GEvent.STATUS_READY) {
			if (!parser.checkIn(sender, this, event))
				return;
			// Falls through, so an approved event also runs in this same call.
			event.setStatus(GEvent.STATUS_GO);
		}
		if (event.getStatus() == GEvent.STATUS_GO) {
			event.run(sender);
			if (event.getStatus() == GEvent.STATUS_END) {
				parser.checkOut(sender, this, event);
				if (event.isAutoReset())
					event.reset();
			}
		}
	}

	public boolean checkEventStatus(String name, int status) {
		GEvent event = getEvent(name);
		return event != null && event.getStatus() == status;
	}

	public GEvent getEvent(String name) {
		return eventTable.get(name);
	}

	public int getEventSize() {
		return eventTable.size;
	}

	protected int getEventType() {
		return eventType;
	}

	public String getPackName() {
		return packName;
	}

	public void load(String fileName) {
		JsonValue value = new JsonReader().parse(GRes.readTextFile(GRes.getScriptPath(fileName)));
		for (int i = 0; i < value.size; i++) {
			String name = value.get(i).name;
			System.out.println("key name : " + name);
			if (name.equals("event")) {
				JsonValue event = value.get(i);
				for (int j = 0; j < event.size; j++) {
					GEvent.Data d = new GEvent.Data(event.get(j));
					GEvent ev = GEvent.newInstance(this, d);
					// ObjectMap.put replaces any existing entry, so a later event with the same
					// eventID wins.
					eventTable.put(d.getHeader("eventID"), ev);
					System.out.println("put id : " + d.getHeader("eventID"));
				}
			}
		}
	}

	protected void parse(Object sender, GEvent.SOrder order) {
		parser.parse(sender, this, order);
	}

	public void run(Object sender, String name) {
		// A null name runs every loaded event in the map's iteration order.
		if (name == null) {
			for (GEvent event : eventTable.values())
				runEvent(sender, event);
		} else
			runEvent(sender, getEvent(name));
	}

	public void setEventAutoReset(String id, boolean value) {
		if (id == null) {
			for (GEvent event : eventTable.values())
				event.setAutoReset(value);
		} else {
			GEvent event = getEvent(id);
			if (event != null)
				event.setAutoReset(value);
		}
	}

}
