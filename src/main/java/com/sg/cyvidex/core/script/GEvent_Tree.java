/*
 * Executes one script event by turning its flat list of order rows into a tree of nodes, then
 * walking that tree each time run is called. init builds the tree with initTree, and runNode moves
 * through it. Every finished order goes through setEnd, which lets getOrderEnd advance or close
 * the enclosing nodes. Step nodes move one line at a time, while sync nodes drive all their
 * children together. Orders the tree does not handle itself go to the script's parser, and an
 * order whose end is deferred waits in the static proxyList until finishProxy is called.
 */
package com.sg.cyvidex.core.script;

import java.util.HashMap;

public class GEvent_Tree extends GEvent {
	/**
	 * Shared by every instance: maps a proxy key to an array holding the owning event at index 0
	 * and the waiting order at index 1.
	 */
	private static HashMap proxyList = new HashMap();
	public static final int BLOCK_SYNC = 0;
	public static final int BLOCK_STEP = 1;
	/**
	 * Set through setProxy while an order is being parsed; parseOrder reads it and clears it
	 * straight after.
	 */
	private Object proxy;
	boolean isContinue = false;

	/**
	 * Ends the order registered under sender through its own event's setEnd, then drops the entry;
	 * an unknown sender does nothing.
	 */
	public static void finishProxy(Object sender) {
		Object[] table = (Object[]) proxyList.get(sender);
		if (table != null) {
			GEvent event = (GEvent) table[0];
			SOrder order = (SOrder) table[1];
			event.setEnd(order);
			proxyList.remove(sender);
		}
	}

	private String getCommand(String[] order) {
		return order[0];
	}

	/**
	 * Only direct orders are scanned, so an else that belongs to a nested block lives in that
	 * block's node and is never returned here.
	 */
	private int getElseIndex(SNode node) {
		String cmd;
		for (int i = 0; i < node.getSize(); i++)
			if (!node.isNode(i)) {
				cmd = ((SOrder) node.getOrder(i)).getCommand();
				if (cmd.equals(L_ELSE))
					return i;
			}
		return -1;
	}

	/**
	 * Starting at the opening row, counts openers up and closers down, and returns the row where
	 * the count drops back to zero. Example: if, if, endif, endif from index 0 returns 3.
	 */
	private int getEndIndex(String[][] order, int index, String cmd, String cmdEnd) {
		int count = 0;
		for (int i = index; i < order.length; i++) {
			String str = getCommand(order[i]);
			if (str.equals(cmd))
				count++;
			else if (str.equals(cmdEnd)) {
				count--;
				if (count == 0)
					return i;
			}
		}
		return -1;
	}

	// Marks the node finished when all its orders are done (sync) or its last line is reached (step),
	// propagating the end to the parent node.
	private int getOrderEnd(SNode node) {
		switch (node.type) {
		case BLOCK_SYNC:
			for (int i = 0; i < node.getSize(); i++)
				if (node.getOrder(i).status != STATUS_END)
					return 0;
			node.status = STATUS_END;
			if (node.parent != null)
				return getOrderEnd(node.parent);
			break;
		case BLOCK_STEP:
			if (node.curLine == node.lastLine()) {
				node.status = STATUS_END;
				if (node.parent != null)
					return getOrderEnd(node.parent);
				break;
			}
			node.curLine++;
			return 0;
		}
		return 2;
	}

	private void initNode(SNode node) {
		node.init();
	}

	private SNode initTree(String[][] order, int start, int end, SNode parent, int type) {
		SNode node = new SNode(parent);
		node.type = type;
		node.status = STATUS_READY;
		node.curLine = 0;
		if (start > 0)
			node.addOrder(STATUS_READY, order[start - 1]);
		int len = start;
		while (len < end) {
			String cmd = order[len][0];
			if (cmd.equals(L_LEFT)) {
				int index = getEndIndex(order, len, L_LEFT, L_RIGHT);
				node.addOrder(initTree(order, len + 1, index + 1, node, BLOCK_STEP));
				len = index;
			} else if (cmd.equals(L_IF)) {
				int index = getEndIndex(order, len, L_IF, L_ENDIF);
				node.addOrder(initTree(order, len + 1, index + 1, node, BLOCK_STEP));
				len = index;
			} else if (cmd.equals(L_LOOP)) {
				int index = getEndIndex(order, len, L_LOOP, L_ENDLOOP);
				node.addOrder(initTree(order, len + 1, index + 1, node, BLOCK_STEP));
				len = index;
			} else if (cmd.equals(L_SYNC)) {
				int index = getEndIndex(order, len, L_SYNC, L_ENDSYNC);
				node.addOrder(initTree(order, len + 1, index + 1, node, BLOCK_SYNC));
				len = index;
			} else
				node.addOrder(STATUS_READY, order[len]);
			len++;
		}
		return node;
	}

	private void parseOrder(SOrder order) {
		if (order.status == STATUS_READY) {
			order.status = STATUS_GO;
			script.parse(this, order);
			// Without a proxy the order ends at once; with one it stays in GO until finishProxy is
			// called with that proxy.
			if (proxy == null)
				setEnd(order);
			else
				putProxy(proxy, this, order);
			proxy = null;
			// Set by continueRun during parse, this moves on to the next order in the same call
			// instead of waiting for the next run. Both flags are cleared first, so they hold only
			// for the order whose parse set them.
			if (isContinue) {
				isContinue = false;
				run(null);
			}
		}
	}

	/**
	 * Runs only the current line of a step node (recursing into a child node), or every child of a
	 * sync node. Control-flow rows are handled here, and any other row goes to parseOrder.
	 */
	private void runNode(SNode node) {
		if (node.isEmpty() || node.status == STATUS_END)
			return;
		switch (node.type) {
		case BLOCK_SYNC:
			for (int i = 0; i < node.getSize(); i++)
				if (node.isNode(i))
					runNode((SNode) node.getOrder(i));
				else
					parseOrder((SOrder) node.getOrder(i));
			break;
		case BLOCK_STEP:
			int line = node.curLine;
			if (node.isNode(line)) {
				runNode((SNode) node.getOrder(line));
				return;
			}
			SOrder order = (SOrder) node.getOrder(line);
			String cmd = order.getCommand();
			// A true condition re-initialises the node and enters the body; a false one closes the
			// block by jumping to its last line.
			if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
				boolean condition = cmd.equals(L_LOOP) ? order.getBool(0) : order.getBoolEX(0, 1);
				if (condition) {
					initNode(node);
					node.curLine = line + 1;
					runNode(node);
				} else {
					node.curLine = node.lastLine();
					setEnd(order);
				}
				return;
			}
			if (cmd.equals(L_IF) || cmd.equals(L_IF_EX)) {
				boolean condition = cmd.equals(L_IF) ? order.getBool(0) : order.getBoolEX(0, 1);
				if (condition)
					node.curLine = line + 1;
				else {
					// A false condition continues after this block's else, or closes the block
					// when it has none.
					int e = getElseIndex(node);
					if (e == -1) {
						node.curLine = node.lastLine();
						setEnd(order);
						return;
					}
					node.curLine = e + 1;
				}
				runNode(node);
				return;
			}
			if (cmd.equals(L_SYNC) || cmd.equals(L_LEFT)) {
				node.curLine++;
				runNode(node);
				return;
			}
			// Reaching else means the true branch has finished, so the rest of the block is
			// skipped; run(null) re-enters from the root to carry on.
			if (cmd.equals(L_ELSE)) {
				node.curLine = node.lastLine();
				setEnd(order);
				run(null);
				return;
			}
			if (cmd.equals(L_ENDSYNC) || cmd.equals(L_ENDIF) || cmd.equals(L_RIGHT)) {
				setEnd(order);
				run(null);
				return;
			}
			if (cmd.equals(L_ENDLOOP)) {
				node.curLine = 0;
				runNode(node);
				return;
			}
			if (cmd.equals(L_SET_RESULT)) {
				this.result = order.getString(0);
				setEnd(order);
				run(null);
				return;
			}
			if (cmd.equals(E_SET_INT)) {
				GParser.setInt(order.getString(0));
				setEnd(order);
				run(null);
				return;
			}
			if (cmd.equals(E_SET_BOOL)) {
				GParser.setBool(order.getString(0));
				setEnd(order);
				run(null);
				return;
			}
			if (cmd.equals(E_SET_STRING)) {
				GParser.setString(order.getString(0));
				setEnd(order);
				run(null);
				return;
			}
			// Ends the whole event at once, whatever block is active.
			if (cmd.equals(L_BREAK)) {
				this.result = order.getString(0);
				this.root.status = STATUS_END;
				return;
			}
			parseOrder(order);
			break;
		}
	}

	static void putProxy(Object proxy, GEvent event, SOrder order) {
		Object[] table = new Object[2];
		table[0] = event;
		table[1] = order;
		proxyList.put(proxy, table);
	}

	/**
	 * Returns false when the proxy was stored, and true when either argument is null or sender is
	 * not a GEvent_Tree.
	 */
	public static boolean setProxy(Object sender, Object proxy) {
		if (sender != null && proxy != null && sender.getClass() == GEvent_Tree.class) {
			((GEvent_Tree) sender).proxy = proxy;
			return false;
		}
		return true;
	}

	public void continueRun(Object sender) {
		if (sender != null && sender.getClass() == GEvent_Tree.class)
			((GEvent_Tree) sender).isContinue = true;
	}

	@Override
	public int getStatus() {
		return root.status;
	}

	@Override
	public void init(GScript script, Data data) {
		this.script = script;
		this.data = data;
		root = initTree(data.getOrders(), 0, data.getOrderSize(), root, BLOCK_STEP);
	}

	@Override
	public void reset() {
		initNode(root);
	}

	@Override
	public void run(Object sender) {
		runNode(root);
	}

	@Override
	public void setEnd(SOrder order) {
		order.status = STATUS_END;
		getOrderEnd(order.parent);
	}

	@Override
	public void setStatus(int s) {
		root.status = s;
	}

}
