package flags;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Whether an injected fragment keeps answering getContext() before it is attached: true when the
 * application turns Hilt's fragment getContext() fix off.
 */
public final class FragmentContextChecker {
    private FragmentContextChecker() {
    }

    public static boolean isFragmentContext(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
