package app.pickup;

import androidx.fragment.app.Fragment;

public interface BackStackController {
    void popBackStack(String name, int flags);

    void showFragment(Fragment fragment, String tag);

    abstract class DefaultImpls {
        // Each set bit in the mask replaces the matching argument with its default value.
        public static void popBackStack$default(BackStackController controller, String name, int flags, int mask, Object marker) {
            // A non-null marker means a super call, which cannot take default arguments.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: popBackStack");
            }
            // For example, mask 3 calls popBackStack(null, 0), and mask 2 keeps name but passes
            // flags 0.
            controller.popBackStack((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? 0 : flags);
        }
    }
}
