// Replacement for the permission helper library's activity, which no registry here serves: it asks
// the system for runtime permissions and hands the answer to a PermissionResult.
package permission.auron.com.marshmallowpermissionhelper;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionHelperActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1;
    private PermissionResult permissionResult;

    /**
     * Calls permissionGranted at once when every permission is already held; else asks the system,
     * and the answer comes through onRequestPermissionsResult.
     */
    public void askCompactPermissions(String[] permissions, PermissionResult permissionResult) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                this.permissionResult = permissionResult;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
                return;
            }
        }
        permissionResult.permissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with no results: a cancellation, not an answer.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionResult == null || grantResults.length == 0) {
            return;
        }
        boolean granted = true;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionResult.permissionGranted();
        } else {
            permissionResult.permissionDenied();
        }
    }
}
