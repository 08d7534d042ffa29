/*
 * Starts a pending transition on a scene root at its next pre-draw and keeps per-thread track of
 * which transitions run on each root. MultiListener is the bridge: if the root detaches first, it
 * unregisters, drops the pending entry, calls z on the root's running transitions and calls
 * i(true) on its own transition. Otherwise onPreDraw records the transition as running, calls h on
 * it and z on the earlier ones, and pairs start and end TransitionValues by the match order in
 * t.j, giving leftovers a null partner. It then cancels or drops older animators in the same
 * window and hands everything to t.l and t.A.
 */
package ui.transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import u.a_2;

public final class TransitionManager {
	/**
	 * Each thread gets its own map from scene root to the transitions running on it, held weakly
	 * so the garbage collector may drop it once nothing else refers to it.
	 */
	public static ThreadLocal<WeakReference<a_2<ViewGroup,
			ArrayList<Transition>>>> sRunningTransitions =
			new ThreadLocal<>();

	// 等待在下一帧执行过渡的场景根
	public static ArrayList<ViewGroup> sPendingTransitions =
			new ArrayList<>();

	public static AutoTransition sDefaultTransition = new AutoTransition();

	/**
	 * Returns this thread's map, building and storing a new empty one when none was stored yet or
	 * the weak reference has been cleared. Callers on one thread therefore share one map only
	 * while some strong reference keeps it alive, as the end listener in onPreDraw does.
	 */
	@SuppressWarnings("unchecked")
	public static a_2<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
		WeakReference<a_2<ViewGroup, ArrayList<Transition>>> runningTransitions = sRunningTransitions.get();
		if (runningTransitions != null) {
			a_2<ViewGroup, ArrayList<Transition>> transitions = runningTransitions.get();
			if (transitions != null) {
				return transitions;
			}
		}
		a_2<ViewGroup, ArrayList<Transition>> transitions =
				new a_2<ViewGroup, ArrayList<Transition>>();
		runningTransitions = new WeakReference(transitions);
		sRunningTransitions.set(runningTransitions);
		return transitions;
	}

	/**
	 * Registered on a scene root both for the next pre-draw and for detach; whichever fires first
	 * unregisters both callbacks, so the transition is either started in onPreDraw or abandoned in
	 * onViewDetachedFromWindow.
	 */
	public static final class MultiListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
		public Transition mTransition;
		public ViewGroup mSceneRoot;

		public MultiListener(Transition transition, ViewGroup sceneRoot) {
			mTransition = transition;
			mSceneRoot = sceneRoot;
		}

		@Override
		public final void onViewAttachedToWindow(View view) {
		}

		@Override
		public final void onViewDetachedFromWindow(View view) {
			mSceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
			mSceneRoot.removeOnAttachStateChangeListener(this);
			// Removing the root from the pending list makes a later onPreDraw skip it, since that
			// method proceeds only if its own removal of the root succeeds.
			TransitionManager.sPendingTransitions.remove(mSceneRoot);
			final ArrayList<Transition> runningTransitions = TransitionManager.getRunningTransitions().
					get(mSceneRoot);
			// Every transition already recorded for this root gets z called on it before
			// mTransition.i(true).
			if (runningTransitions != null && runningTransitions.size() > 0) {
				for (Transition runningTransition : runningTransitions) {
					runningTransition.z(mSceneRoot);
				}
			}
			mTransition.i(true);
		}

		@Override
		public final boolean onPreDraw() {
			final ViewTreeObserver observer = mSceneRoot.getViewTreeObserver();
			// Both registrations are removed first so this body runs at most once, even when the
			// root stays attached and draws again.
			observer.removeOnPreDrawListener(this);
			mSceneRoot.removeOnAttachStateChangeListener(this);

			// 如果待处理的过渡被移除，则不需要在这一帧转换场景
			if (!TransitionManager.sPendingTransitions.remove(mSceneRoot)) {
				// Returning true lets the frame draw normally.
				return true;
			}

			// 独立出所有正在运行的转换列表，并添加此 Transition 到场景根源的临时正在运行的列表下
			final a_2<ViewGroup, ArrayList<Transition>> runningTransitions =
					TransitionManager.getRunningTransitions();
			ArrayList<Transition> currentTransitions = runningTransitions.get(mSceneRoot);
			ArrayList<Transition> previousRunningTransitions = null;
			if (currentTransitions == null) {
				currentTransitions = new ArrayList<Transition>();
				runningTransitions.put(mSceneRoot, currentTransitions);
			} else if (currentTransitions.size() > 0) {
				// The copy is taken before mTransition is added, so only transitions that were
				// already running get z called on them below.
				previousRunningTransitions = new ArrayList<Transition>(currentTransitions);
			}
			currentTransitions.add(mTransition);
			// The end listener captures this thread's map and takes the transition back out of the
			// root's list when it ends.
			mTransition.a(new TransitionListener() {
				@Override
				public final void onTransitionEnd(Transition transition) {
					final ArrayList<Transition> currentTransitions =
							runningTransitions.get(mSceneRoot);
					currentTransitions.remove(transition);
				}
			});
			mTransition.h(mSceneRoot, false);
			if (previousRunningTransitions != null) {
				for (Transition previousTransition : previousRunningTransitions) {
					previousTransition.z(mSceneRoot);
				}
			}
			Transition t = mTransition;
			ViewGroup sceneRoot = mSceneRoot;
			Objects.requireNonNull(t);
			// t.k and t.l are filled in step: index n of one pairs with index n of the other, and
			// null stands for the side that has no values.
			t.k = new ArrayList<TransitionValues>();
			t.l = new ArrayList<TransitionValues>();
			TransitionValuesMap startValues = t.g;
			TransitionValuesMap endValues = t.h;
			a_2<View, TransitionValues> unmatchedStart =
					new a_2<View, TransitionValues>(startValues.viewValues);
			a_2<View, TransitionValues> unmatchedEnd =
					new a_2<View, TransitionValues>(endValues.viewValues);
			// Pair start and end values using each configured match type in order
			for (int i = 0; i < t.j.length; ++i) {
				// Each value in t.j selects one pass, and a pair made by an earlier pass is
				// removed from the unmatched maps so later passes cannot pair those views again;
				// e.g. with t.j holding 3 then 1, id matching runs first and instance matching
				// sees only what it left.
				switch (t.j[i]) {
					case 1:
						// match by view instance
						int count = unmatchedStart.c;
						// The loop walks down from the last index. The end entry for the view is
						// taken out of unmatchedEnd with remove before the checks, so it is gone
						// even if the pair is then rejected.
						for (int j = count - 1; j >= 0; --j) {
							final View startView = unmatchedStart.g(j);
							if (startView != null && t.s(startView)) {
								final TransitionValues endValues1 = unmatchedEnd.remove(startView);
								if (endValues1 != null &&
										endValues1.b != null && t.s(endValues1.b)) {
									final TransitionValues startValues1 = unmatchedStart.i(j);
									t.k.add(startValues1);
									t.l.add(endValues1);
								}
							}
						}
						break;
					case 4:
						// match by item id
						u.k_2<View> startItemIds = startValues.itemIdValues;
						u.k_2<View> endItemIds = endValues.itemIdValues;
						int numStartIds = startItemIds.k();
						for (int j = 0; j < numStartIds; ++j) {
							View startView = startItemIds.l(j);
							if (startView != null && t.s(startView)) {
								// The end view is looked up by the same item id key as the start
								// view at index j.
								View endView = endItemIds.d(startItemIds.h(j));
								if (endView != null && t.s(endView)) {
									TransitionValues startValues1 = unmatchedStart.get(startView);
									TransitionValues endValues1 = unmatchedEnd.get(endView);
									// A pair is recorded only while both views still have entries
									// in the unmatched maps, which skips views claimed by an
									// earlier pass.
									if (startValues1 != null && endValues1 != null) {
										t.k.add(startValues1);
										t.l.add(endValues1);
										unmatchedStart.remove(startView);
										unmatchedEnd.remove(endView);
									}
								}
							}
						}
						break;
					case 3:
						// match by view id
						SparseArray<View> startIds = startValues.idValues;
						SparseArray<View> endIds = endValues.idValues;
						int numStartIds1 = startIds.size();
						for (int j = 0; j < numStartIds1; ++j) {
							View startView = startIds.valueAt(j);
							if (startView != null && t.s(startView)) {
								// Views are paired by equal integer id keys.
								View endView = endIds.get(startIds.keyAt(j));
								if (endView != null && t.s(endView)) {
									TransitionValues startValues1 = unmatchedStart.get(startView);
									TransitionValues endValues1 = unmatchedEnd.get(endView);
									if (startValues1 != null && endValues1 != null) {
										t.k.add(startValues1);
										t.l.add(endValues1);
										unmatchedStart.remove(startView);
										unmatchedEnd.remove(endView);
									}
								}
							}
						}
						break;
					case 2:
						// match by name
						u.z_2<String, View> startNames = startValues.nameValues;
						u.a_2<String, View> endNames = endValues.nameValues;
						int numStartNames = startNames.c;
						for (int j = 0; j < numStartNames; ++j) {
							View startView = (View) startNames.l(j);
							if (startView != null && t.s(startView)) {
								String name = startNames.g(j);
								// Views are paired by equal names.
								View endView = endNames.get(name);
								if (endView != null && t.s(endView)) {
									TransitionValues startValues1 = unmatchedStart.get(startView);
									TransitionValues endValues1 = unmatchedEnd.get(endView);
									if (startValues1 != null && endValues1 != null) {
										t.k.add(startValues1);
										t.l.add(endValues1);
										unmatchedStart.remove(startView);
										unmatchedEnd.remove(endView);
									}
								}
							}
						}
						break;
				}
			}

			// Handle unmatched views; value will be null for the missing one
			for (int i = 0; i < unmatchedStart.c; ++i) {
				TransitionValues start = unmatchedStart.l(i);
				if (t.s(start.b)) {
					t.k.add(start);
					t.l.add(null);
				}
			}

			// Here the end side is added first and null goes to t.k, keeping both lists the same
			// length.
			for (int i = 0; i < unmatchedEnd.c; ++i) {
				TransitionValues end = unmatchedEnd.l(i);
				if (t.s(end.b)) {
					t.l.add(end);
					t.k.add(null);
				}
			}

			final a_2<Animator, Transition.AnimationInfo> runningAnimators = Transition.o();
			int numOldAnims = runningAnimators.c;
			WindowIdentity windowId = WindowIdUtils.getWindowId(sceneRoot);
			// Walks down from the last index since entries can be removed from runningAnimators
			// during the loop.
			for (int i = numOldAnims - 1; i >= 0; i--) {
				Animator anim = runningAnimators.g(i);
				if (anim != null) {
					Transition.AnimationInfo oldInfo = runningAnimators.get(anim);
					// Only animators that still have a view and belong to the same window as
					// sceneRoot are considered.
					if (oldInfo != null && oldInfo.a != null && windowId.equals(oldInfo.d)) {
						TransitionValues oldValues = oldInfo.c;
						View oldView = oldInfo.a;
						TransitionValues startValues1 = t.q(oldView, true);
						TransitionValues endValues1 = t.n(oldView, true);
						// An old animator is stopped only when t holds start or end values for its
						// view and its own transition's r, given its old values and t's end
						// values, returns true.
						boolean cancel = (startValues1 != null || endValues1 != null) &&
								oldInfo.e.r(oldValues, endValues1);
						if (cancel) {
							// A running or started animator is cancelled, while one not yet
							// started is just dropped from the map.
							if (anim.isRunning() || anim.isStarted()) {
								anim.cancel();
							} else {
								runningAnimators.remove(anim);
							}
						}
					}
				}
			}

			// The root, both value maps and the paired lists built above go to t.l, and t.A() is
			// called after it.
			t.l(sceneRoot, t.g, t.h, t.k, t.l);
			t.A();

			return true;
		}
	}
}
