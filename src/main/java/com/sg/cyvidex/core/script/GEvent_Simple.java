/*
 * Runs an event's orders as one flat list, moving a single line cursor through them in run. parse
 * handles the control words (if/else/endIf, loop/endLoop, break, setResult) by moving curLine to a
 * matching line found with a nesting count. It passes call, the set commands and all other
 * commands on to the script or GParser. Because run adds one to curLine after every parse, each
 * jump lands on the line after its chosen target.
 */
package com.sg.cyvidex.core.script;

public class GEvent_Simple extends GEvent {
	private int curLine = 0;

	private int status = STATUS_READY;

	private int getEndIfIndex() {
		int nest = 0;
		for (int i = curLine + 1; i < getOrderSize(); i++) {
			String cmd = getOrder(i).getCommand();
			if (cmd.equals(L_IF) || cmd.equals(L_IF_EX)) {
				nest++;
			} else if (cmd.equals(L_ENDIF)) {
				if (nest == 0) {
					return i;
				} else {
					nest--;
				}
			} else if (cmd.equals(L_ELSE)) {
				if (nest == 0) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Uses the same nesting count as for ifs and returns the matching endLoop, so a false loop
	 * resumes on the line after it.
	 */
	private int getEndLoopIndex() {
		int nest = 0;
		for (int i = curLine + 1; i < getOrderSize(); i++) {
			String cmd = getOrder(i).getCommand();
			if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
				nest++;
			} else if (cmd.equals(L_ENDLOOP)) {
				if (nest == 0) {
					return i;
				} else {
					nest--;
				}
			}
		}
		return -1;
	}

	/**
	 * Scans back from the current endLoop for the loop that opens it, skipping nested blocks, and
	 * returns the line before it, so run() resumes on the loop line and tests it again.
	 */
	private int getLoopIndex() {
		int nest = 0;
		for (int i = curLine - 1; i >= 0; i--) {
			String cmd = getOrder(i).getCommand();
			if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
				if (nest == 0) {
					// For [loop, A, endLoop] the loop sits at 0, so -1 is returned and run's
					// increment brings the cursor back to 0.
					return i - 1;
				} else {
					nest--;
				}
			} else if (cmd.equals(L_ENDLOOP)) {
				nest++;
			}
		}
		return -1;
	}

	private SOrder getOrder(int index) {
		// The cast holds because init fills root only with SOrder entries.
		return (SOrder) root.getOrder(index);
	}

	private int getOrderSize() {
		return root.getSize();
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	protected void init(GScript script, Data data) {
		this.script = script;
		this.data = data;
		for (String[] order : data.getOrders()) {
			root.addOrder(STATUS_READY, order);
		}
	}

	public void parse(Object self, SOrder curOrder) {
		String cmd = curOrder.getCommand();
		if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
			boolean condition = cmd.equals(L_LOOP) ? curOrder.getBool(0)
					: curOrder.getBoolEX(0, 1);
			if (!condition) {
				curLine = getEndLoopIndex();
			}
		} else if (cmd.equals(L_ENDLOOP)) {
			curLine = getLoopIndex();
		} else if (cmd.equals(L_IF) || cmd.equals(L_IF_EX)) {
			boolean condition = cmd.equals(L_IF) ? curOrder.getBool(0) : curOrder
					.getBoolEX(0, 1);
			if (!condition) {
				curLine = getEndIfIndex();
			}
		} else if (cmd.equals(L_ELSE)) {
			// This line is parsed only after a true if branch has run, since a false if jumps past
			// the else line; the else part is skipped to its endIf.
			curLine = getEndIfIndex();
		} else if (cmd.equals(L_ENDIF)) {
		} else if (cmd.equals(L_BREAK)) {
			// Setting the cursor to the size ends run's while loop, and the first argument becomes
			// the result. setResult, by contrast, stores the result but lets execution continue.
			curLine = getOrderSize();
			setEnd(curOrder);
		} else if (cmd.equals(L_SET_RESULT)) {
			setEnd(curOrder);
		} else if (cmd.equals(L_CALL)) {
			script.run(self, curOrder.getString(0));
		} else if (cmd.equals(E_SET_INT)) {
			GParser.setInt(curOrder.getString(0));
		} else if (cmd.equals(E_SET_BOOL)) {
			GParser.setBool(curOrder.getString(0));
		} else if (cmd.equals(E_SET_STRING)) {
			GParser.setString(curOrder.getString(0));
		} else {
			// Any command not handled here goes to the script, so new commands are dispatched by
			// GScript rather than by this class.
			script.parse(self, curOrder);
		}
	}

	@Override
	public void reset() {
		curLine = 0;
		status = STATUS_READY;
	}

	@Override
	public void run(Object self) {
		int num = getOrderSize();
		// result is cleared at the start of each run so a value set by an earlier run does not
		// carry over; reset leaves it untouched.
		result = "";
		curLine = 0;
		while (curLine < num) {
			parse(self, getOrder(curLine));
			curLine += 1;
		}
		setStatus(STATUS_END);
	}

	@Override
	public void setEnd(SOrder curOrder) {
		result = curOrder.getString(0);
	}

	@Override
	public void setStatus(int code) {
		this.status = code;
	}

}
