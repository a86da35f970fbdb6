/*
 * Decides whether a permission guide is needed, asks for the missing runtime permissions, then
 * reacts to the grant results. canShow and processRequest each rebuild the missing list from
 * getMissingPermissions, which checks two permissions against the activity inherited from
 * BasePermissionGuide. processRequest raises a counter in HomeSettings and reports it. The routed
 * path also sets a boolean flag there, which the static onRequestPermissionsResult clears when
 * results come back. Each permission name is sorted into a kind by hash code and then equals, and
 * that kind picks both the dialog wording and the event level reported on a grant.
 */
package com.special.home.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.base.service.PermanentService;
import com.special.utils.ChannelUtils;
import com.special.common.device.DeviceRomChecker;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.report.KeyedEventReport;
import com.special.home.settings.HomeSettings;
import com.special.kinfoc.KinfocReporter;
import com.special.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuide extends BasePermissionGuide {

    /**
     * Passed unchanged as an int extra when routing to the request page.
     */
    private int pageType;

    public PermissionGuide(int pageType) {
        this.pageType = pageType;
    }

    /**
     * True as soon as either checked permission is not granted; the list is recomputed on every
     * call, so the answer follows the current grant state.
     */
    @Override
    public boolean canShow() {
        return (getMissingPermissions().size() > 0);
    }

    @Override
    public void doShow(int requestId) {
        processRequest(requestId);
    }

    /**
     * Recomputes the missing list rather than reusing the one from canShow, so a permission
     * granted in between is left out; if nothing is missing, nothing is shown or counted.
     */
    private void processRequest(final int requestId) {
        final ArrayList<String> missingPermissions = getMissingPermissions();
        if (missingPermissions.size() > 0) {
            // Chooses between a dialog that calls ActivityCompat.requestPermissions itself and
            // routing to another page; isLegacyDevice as written returns false.
            if (isLegacyDevice()) {
                showGuideDialog(activity.getString(
                        R.string.dialog_home_permission_guide_clean_title),
                        buildPermissionMessage(missingPermissions),
                        R.drawable.home_pop_first_top_bg, new OnGuideActionListener() {
                            @Override
                            public void onClose() {
                                // Closing reports flag 2 and only dismisses, with no permission
                                // request made.
                                KeyedEventReport.sendFlag((byte) 2);
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onConfirm() {
                                KeyedEventReport.sendFlag((byte) 1);
                                // The array is sized to the list so toArray fills it in place;
                                // request code 19 is what the activity gets back in its permission
                                // result callback.
                                String[] perms = new String[missingPermissions.size()];
                                ActivityCompat.requestPermissions(activity,
                                        missingPermissions.toArray(perms),
                                        19);
                                // dialog is an inherited field and may be null here, hence the
                                // check.
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                            }
                        });
            } else {
                // Starts the routed page for a result with code requestId + 103, so a requestId of
                // 1 comes back as 104.
                ARouter.getInstance()
                        .build(StringDecoder.decrypt(""))
                        .withInt(StringDecoder.decrypt(""), pageType)
                        .navigation(activity, requestId + 103);
                // Counts and reports here because the return below skips the shared increment
                // after the if/else.
                HomeSettings.getInstance().incrementCounter();
                KeyedEventReport.sendCount(HomeSettings.getInstance().getCounter());
                // Marks a request as pending; onRequestPermissionsResult sets it back to false.
                HomeSettings.getInstance().setBoolFlag(true);
                return;
            }
            // Reached only from the dialog branch, since the routed branch has already counted and
            // returned.
            HomeSettings.getInstance().incrementCounter();
            KeyedEventReport.sendCount(HomeSettings.getInstance().getCounter());
        }
    }

    /**
     * Checks run in a fixed order; the second runs only on JELLY_BEAN (API 16) or later, so below
     * that at most one entry is returned.
     */
    @SuppressLint("InlinedApi")
    private ArrayList<String> getMissingPermissions() {
        ArrayList<String> missingPermissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(activity, StringDecoder.decrypt("")) !=
                PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(StringDecoder.decrypt(""));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(activity,
                        StringDecoder.decrypt("")) !=
                        PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(StringDecoder.decrypt(""));
        }
        return missingPermissions;
    }

    /**
     * Returns an empty string for a null or empty list. Kinds 1 and 2 share one display name,
     * which is added once, so two storage-kind entries give a single name. The number of distinct
     * names picks the joining: one name alone, two joined by the and string, three as first + and1
     * + second + and + third. Any name past the third is not shown, and a list where no entry
     * matches a kind also yields an empty string.
     */
    private String buildPermissionMessage(List<String> permissions) {
        if (null == permissions || 0 == permissions.size()) {
            return "";
        }
        String content = "";
        List<String> names = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i);
            // Index of the matched permission, -1 if none matches
            int kind = -1;
            // Matching on hashCode first and confirming with equals means a string with a
            // colliding hash but different text leaves kind at -1.
            switch (permission.hashCode()) {
                case -1888586689:
                    if (permission.equals(StringDecoder.decrypt(""))) {
                        kind = 3;
                    }
                    break;
                case -406040016:
                    if (permission.equals(StringDecoder.decrypt(""))) {
                        kind = 2;
                    }
                    break;
                case -5573545:
                    if (permission.equals(StringDecoder.decrypt(""))) {
                        kind = 0;
                    }
                    break;
                case 1365911975:
                    if (permission.equals(StringDecoder.decrypt(""))) {
                        kind = 1;
                    }
                    break;
                default:
                    break;
            }
            switch (kind) {
                case 0:
                    names.add(activity.getString(R.string.
                            dialog_home_permission_guide_phone_state));
                    break;
                case 1:
                case 2:
                    String name = activity.getString(
                            R.string.dialog_home_permission_guide_external_storage);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                case 3:
                    names.add(activity.getString(
                            R.string.dialog_home_permission_guide_find_location));
                    break;
            }
        }

        // Each name is wrapped by this format resource before joining, and the joined text then
        // fills the clean_permission_content resource through formatString.
        String perms = activity.getString(R.string.
                dialog_home_permission_guide_content_tip_html);
        if (names.size() == 1) {
            String p1 = String.format(perms, names.get(0));
            content = formatString(
                    R.string.dialog_home_permission_guide_clean_permission_content, p1);
        } else if (names.size() == 2) {
            String p1 = String.format(perms, names.get(0));
            p1 += activity.getString(R.string.dialog_home_permission_guide_and);
            p1 += String.format(perms, names.get(1));
            content = formatString(
                    R.string.dialog_home_permission_guide_clean_permission_content, p1);
        } else if (names.size() > 2) {
            String p1 = String.format(perms, names.get(0));
            p1 += activity.getString(R.string.dialog_home_permission_guide_and1);
            p1 += String.format(perms, names.get(1));
            p1 += activity.getString(R.string.dialog_home_permission_guide_and);
            p1 += String.format(perms, names.get(2));
            content = formatString(
                    R.string.dialog_home_permission_guide_clean_permission_content, p1);
        }

        return content;
    }

    /**
     * Looks up the string resource and substitutes s as its single format argument.
     */
    private String formatString(int resId, String s) {
        return String.format(activity.getString(resId), s);
    }

    /**
     * Clears the pending flag first, then walks permissions and grantResults by the same index, so
     * grantResults must be at least as long as permissions. Granted entries are sorted into kinds
     * as in buildPermissionMessage, and each kind reports its own level: kind 0 sends 1, kind 2
     * sends 2, kind 1 sends 3, kind 3 sends 4.
     */
    @SuppressLint("InlinedApi")
    public static void onRequestPermissionsResult(Activity activity, @NonNull String[] permissions,
    		@NonNull int[] grantResults) {
        HomeSettings.getInstance().setBoolFlag(false);
        for (int i = 0; i < permissions.length; i++) {
            if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                getPermissionTitle();
                String permission = permissions[i];
                // Index of the matched permission, -1 if none matches
                int kind = -1;
                switch (permission.hashCode()) {
                    case -1888586689:
                        if (permission.equals(StringDecoder.decrypt(""))) {
                            kind = 3;
                        }
                        break;
                    case -406040016:
                        if (permission.equals(StringDecoder.decrypt(""))) {
                            kind = 2;
                        }
                        break;
                    case -5573545:
                        if (permission.equals(StringDecoder.decrypt(""))) {
                            kind = 0;
                        }
                        break;
                    case 1365911975:
                        if (permission.equals(StringDecoder.decrypt(""))) {
                            kind = 1;
                        }
                        break;
                    default:
                        break;
                }
                switch (kind) {
                    case 0:
                        // For kind 0 the channel tag is reported only when it is non-empty, then
                        // PermanentService is started and refreshed before level 1 is sent.
                        String channel = ChannelUtils.getChannelTag(BaseApplication.getContext());
                        if (!TextUtils.isEmpty(channel)) {
                            KinfocReporter.reportChannel(BaseApplication.getContext(), channel);
                        }
                        PermanentService.start();
                        PermanentService.refresh();
                        KeyedEventReport.sendLevel(1);
                        break;
                    case 1:
                        KeyedEventReport.sendLevel(3);
                        break;
                    case 2:
                        KeyedEventReport.sendLevel(2);
                        break;
                    case 3:
                        KeyedEventReport.sendLevel(4);
                        break;
                }
            } else if ((DeviceRomChecker.isMiui() || DeviceRomChecker.isEmui()) &&
                    StringDecoder.decrypt("")
                            .equals(permissions[i])) {
                // Reached only for a denied permission on MIUI or EMUI that equals one fixed name;
                // the routed page opens with int extra 3 and request code 601 only if
                // StringUtils.isValid accepts the launching intent's string extra.
                boolean shouldNavigate = StringUtils.isValid(activity.getIntent()
                        .getStringExtra(StringDecoder.decrypt("")));
                if (shouldNavigate) {
                    ARouter.getInstance()
                            .build(StringDecoder.decrypt(""))
                            .withInt(StringDecoder.decrypt(""),
                                    3)
                            .navigation(activity, 601);
                }
            }
        }
    }

    public static void getPermissionTitle() {
    }

    private static boolean isLegacyDevice() {
        return false;
    }
}
