package com.jallelor.sdk.core.nativeviews;

import android.support.v4.media.session.SharedOutlines;
import com.jallelor.sdk.core.animation2.SourceHandle;

public abstract class TaskNode {
	protected int handle;
	private SourceHandle sink;


	public TaskNode(SourceHandle sink) {
		this.sink = sink;
	}

	public final void beginSession() {
		dispatch(new Object[]{this}, -1938874356, 1938874368, System.identityHashCode(this));
	}

	public final void endSession() {
		dispatch(new Object[]{this}, 1793501204, -1793501198, System.identityHashCode(this));
	}

	public final void startCapture() {
		dispatch(new Object[]{this}, 2024961889, -2024961885, System.identityHashCode(this));
	}

	public final void stopCapture() {
		dispatch(new Object[]{this}, -266095586, 266095587, System.identityHashCode(this));
	}

	public final void resetState() {
		dispatch(new Object[]{this}, -1809493393, 1809493402, System.identityHashCode(this));
	}

	public final void flushBuffer() {
		dispatch(new Object[]{this}, -589269845, 589269852, System.identityHashCode(this));
	}

	public final void releaseResources() {
		dispatch(new Object[]{this}, -528534081, 528534086, System.identityHashCode(this));
	}

	public final void pauseTask() {
		dispatch(new Object[]{this}, 227020782, -227020772, System.identityHashCode(this));
	}

	public final void resumeTask() {
		dispatch(new Object[]{this}, 1639498635, -1639498622, System.identityHashCode(this));
	}

	public final void cancelTask() {
		dispatch(new Object[]{this}, -907592822, 907592833, System.identityHashCode(this));
	}

	public final void retryTask() {
		dispatch(new Object[]{this}, -256114381, 256114381, System.identityHashCode(this));
	}

	public final void finishTask() {
		dispatch(new Object[]{this}, 870212115, -870212107, System.identityHashCode(this));
	}

	public final void notifyListeners() {
		dispatch(new Object[]{this}, 1191643116, -1191643114, System.identityHashCode(this));
	}

	public abstract void process();

	public boolean isReady() {
		int seed = stateSeed;
		int left = (seed | 0x17) << 1;
		int right = -(~seed & 0x17 | seed & ~0x17);
		pendingState = (((left | right) << 1) - (right ^ left)) % 128;

		return false;
	}

	public final int getState() {
		return (int) dispatch(new Object[]{this}, -1039236013, 1039236016, System.identityHashCode(this));
	}

	private static int stateSeed = 0;

	private static int pendingState = 1;

	// The operation index works out to key + seedA; seedB does not change it
	public static Object dispatch(Object[] args, int key, int seedA, int seedB) {
		switch (getIndex(key, seedA, seedB)) {
			case 1 -> {
				return stopCaptureInternal(args);
			}
			case 2 -> {
				return notifyListenersInternal(args);
			}
			case 3 -> {
				return getStateInternal(args);
			}
			case 4 -> {
				return startCaptureInternal(args);
			}
			case 5 -> {
				return releaseResourcesInternal(args);
			}
			case 6 -> {
				return endSessionInternal(args);
			}
			case 7 -> {
				return flushBufferInternal(args);
			}
			case 8 -> {
				return finishTaskInternal(args);
			}
			case 9 -> {
				return resetStateInternal(args);
			}
			case 10 -> {
				return pauseTaskInternal(args);
			}
			case 11 -> {
				return cancelTaskInternal(args);
			}
			case 12 -> {
				return beginSessionInternal(args);
			}
			case 13 -> {
				return resumeTaskInternal(args);
			}
			default ->
				{
				return retryTaskInternal(args);
			}
		}
	}

	private static Object getStateInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = pendingState;
		stateSeed = (seed + 105) % 128;

		int state = node.handle;

		stateSeed = (-2 - ~((seed & 0x14) + (seed | 0x14))) % 128;

		return state;
	}

	private static Object startCaptureInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = stateSeed;
		int masked = seed & 0x13;
		pendingState = SharedOutlines.differenceModulo(masked, ~-(-(seed ^ 0x13 | masked)), 1, 128);

		node.sink.setHandle(node.handle);

		int next = pendingState;
		stateSeed = (((next | 0x63) << 1) - (next ^ 0x63)) % 128;

		return null;
	}

	private static Object finishTaskInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = pendingState;
		stateSeed = SharedOutlines.sumModulo(seed & 0x72, seed | 0x72, 1, 128);

		node.sink.setStrictMode(node.handle);

		int next = stateSeed;
		pendingState = ((next & ~0x6f | ~next & 0x6f) + ((next & 0x6f) << 1)) % 128;

		return null;
	}

	private static Object retryTaskInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = pendingState;
		int masked = seed & 0x3d;
		int mixed = masked + (seed ^ 0x3d | masked);
		stateSeed = mixed % 128;

		if (mixed % 2 != 0) {
			node.sink.setDisplayMode(node.handle);
			int trap = 77 / 0;
		} else {
			node.sink.setDisplayMode(node.handle);
		}

		int next = pendingState;
		int nextAnd = next & 0x5b;
		int nextOr = next | 0x5b;
		stateSeed = ((nextAnd ^ nextOr) + ((nextOr & nextAnd) << 1)) % 128;

		return null;
	}

	private static Object endSessionInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = pendingState;
		int mixed = ((seed ^ 0x63 | seed & 0x63) << 1) - ~-(~seed & 0x63 | seed & ~0x63) - 1;
		stateSeed = mixed % 128;

		if (mixed % 2 != 0) {
			node.sink.setQuality(node.handle);
			int trap = 29 / 0;
		} else {
			node.sink.setQuality(node.handle);
		}

		int next = stateSeed + 27;
		pendingState = next % 128;

		if (next % 2 == 0) {
			int trap = 38 / 0;
		}

		return null;
	}

	private static Object stopCaptureInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int mixed = stateSeed + 37;
		pendingState = mixed % 128;

		if (mixed % 2 == 0) {
			node.sink.setFocusMode(node.handle);
			throw null;
		}
		node.sink.setFocusMode(node.handle);

		int next = stateSeed;
		pendingState = ((next ^ 0x35) + ((next & 0x35) << 1)) % 128;

		return null;
	}

	private static Object releaseResourcesInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = pendingState;
		int masked = seed & 0x29;
		stateSeed = (masked + (seed ^ 0x29 | masked)) % 128;

		node.sink.setOrientation(node.handle);

		int next = stateSeed;
		int mixed = (next ^ 9) + ((next & 9) << 1);
		pendingState = mixed % 128;

		if (mixed % 2 == 0) {
			throw null;
		}

		return null;
	}

	private static Object pauseTaskInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = stateSeed;
		int xored = seed ^ 0x17;
		int carried = -(-((seed & 0x17) << 1));
		int mixed = (xored & carried) + (carried | xored);
		pendingState = mixed % 128;

		if (mixed % 2 == 0) {
			node.sink.setCapacity(node.handle);
			throw null;
		}
		node.sink.setCapacity(node.handle);

		int next = pendingState;
		stateSeed = (((next | 0x25) << 1) - (next ^ 0x25)) % 128;

		return null;
	}

	private static Object flushBufferInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int mixed = pendingState + 63;
		stateSeed = mixed % 128;

		if (mixed % 2 != 0) {
			node.sink.setSwitchState(node.handle);
			throw null;
		}
		node.sink.setSwitchState(node.handle);

		return null;
	}

	private static Object cancelTaskInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int mixed = stateSeed + 83;
		pendingState = mixed % 128;

		if (mixed % 2 == 0) {
			node.sink.setPriority(node.handle);
			int trap = 4 / 0;
		} else {
			node.sink.setPriority(node.handle);
		}

		return null;
	}

	private static Object beginSessionInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = stateSeed;
		int masked = seed & 0x61;
		int combined = seed ^ 0x61 | masked;
		pendingState = (((masked | combined) << 1) - (combined ^ masked)) % 128;

		node.sink.setTimeoutMillis(node.handle);

		int next = stateSeed + 53;
		pendingState = next % 128;

		if (next % 2 == 0) {
			throw null;
		}

		return null;
	}

	private static Object resetStateInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = stateSeed;
		pendingState = (((seed | 0x45) << 1) - (seed ^ 0x45)) % 128;

		node.sink.setFlashMode(node.handle);

		int next = stateSeed;
		int mixed = (next & 5) + (next | 5);
		pendingState = mixed % 128;

		if (mixed % 2 == 0) {
			int trap = 46 / 0;
		}

		return null;
	}

	private static Object resumeTaskInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = stateSeed;
		int xored = seed ^ 0x3f;
		int carried = (seed & 0x3f) << 1;
		int mixed = (xored & carried) + (carried | xored);
		pendingState = mixed % 128;

		if (mixed % 2 == 0) {
			node.sink.setFrameRate(node.handle);
			throw null;
		}
		node.sink.setFrameRate(node.handle);

		return null;
	}

	private static Object notifyListenersInternal(Object[] args) {
		TaskNode node = (TaskNode) args[0];

		int seed = stateSeed;
		int masked = seed & 0x6f;
		int mixed = ((seed | 0x6f) & ~masked) - ~-(-(masked << 1)) - 1;
		pendingState = mixed % 128;

		if (mixed % 2 == 0) {
			node.sink.setCacheMode(node.handle);
			throw null;
		}
		node.sink.setCacheMode(node.handle);

		int next = stateSeed;
		pendingState = (-2 - ~((next ^ 0x5c) + ((next & 0x5c) << 1))) % 128;

		return null;
	}

	private static int getIndex(int a, int b, int c) {
		int notC = ~c;
		int notB = ~b;
		return (~(a | notB) | ~(notB | notC)) * 859
				+ ((~(c | (~a | notB)) | ~(notC | a)) * 859
				+ ((a | c) * -859 + (b * -858 + a * 860)));
	}
}
