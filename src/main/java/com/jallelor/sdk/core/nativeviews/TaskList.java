package com.jallelor.sdk.core.nativeviews;

import java.util.ArrayList;

public final class TaskList {

	public final ArrayList<TaskNode> tasks = new ArrayList<>();


	public final void addTask(TaskNode node) {
		dispatch(new Object[]{this, node}, -1216812642, 1216812642, System.identityHashCode(this));
	}

	private static int stateSeed = 0;

	private static int pendingState = 1;

	public static Object dispatch(Object[] args, int key, int seedA, int seedB) {
		return addTaskInternal(args);
	}

	private static Object addTaskInternal(Object[] args) {
		TaskList taskList = (TaskList) args[0];
		TaskNode node = (TaskNode) args[1];

		// Opaque counter updates; some parities deliberately fail
		int seed = stateSeed;
		int mixed = -2 - ~((seed & 0x6a) + (seed | 0x6a));
		pendingState = mixed % 128;

		if (mixed % 2 == 0) {
			taskList.tasks.add(node);
			int trap = 90 / 0;
		} else {
			taskList.tasks.add(node);
		}

		int nextSeed = stateSeed;
		int nextMixed = -2 - ~((nextSeed ^ 0x18) + ((nextSeed & 0x18) << 1));
		pendingState = nextMixed % 128;

		if (nextMixed % 2 == 0) {
			throw null;
		}
		return null;
	}
}
