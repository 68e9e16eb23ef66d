/*
 * requestPermissions calls onGranted at once when nothing is missing; otherwise it attaches a
 * RequestFragment that holds the title, message and callback, and asks through it for the missing
 * ones. The fragment's result handler checks again: when all are granted it removes itself and
 * calls onGranted, otherwise the dialog's confirm asks again for what is still missing, and this
 * repeats until all are granted.
 */
package com.veldeza.game.common.sdk.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.view.View;

import com.veldeza.game.common.sdk.callback.PermissionCallback;
import com.veldeza.game.common.sdk.ui.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions not yet granted. No activity forwards onRequestPermissionsResult, so a
 * headless fragment asks and hears the answer. A refusal shows a dialog that asks again.
 */
public class PermissionHelper {
    private static final String TAG = "common_permission_request";
    private static final int REQUEST_CODE = 1;

    public static void requestPermissions(Activity activity, String[] permissions, String title, String message, PermissionCallback callback) {
        String[] missing = notGranted(activity, permissions);
        // A null or empty array, or one already fully granted, ends here with no fragment.
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.callback = callback;
        // Kept across activity recreation, so its title, message and callback survive.
        fragment.setRetainInstance(true);
        // commitNow attaches the fragment before the next line, because requesting permissions
        // from an unattached fragment throws.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(missing, REQUEST_CODE);
    }

    /**
     * Keeps the input order; a null array gives an empty one.
     */
    private static String[] notGranted(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {
        private String title;
        private String message;
        private PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
            final Activity activity = getActivity();
            // Checks the current grants rather than grantResults, and ignores the request code.
            final String[] missing = notGranted(activity, permissions);
            if (missing.length == 0) {
                activity.getFragmentManager().beginTransaction().remove(this).commitNow();
                callback.onGranted();
            } else {
                ConfirmDialog dialog = new ConfirmDialog(activity, title, message);
                dialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks only for those still missing; the fragment stays attached until
                        // every permission is granted.
                        requestPermissions(missing, REQUEST_CODE);
                    }
                });
                dialog.show();
            }
        }
    }
}
