/*
 * Checks that the installed app declares the C2D message permission at signature level and also
 * requests it. It also checks that both Manifest classes name that permission the same way.
 */
package com.galrirex.dragonica;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void installedAppDeclaresAndUsesTheC2dPermissionThatBothManifestClassesName() throws Exception {
        // The two Manifest classes have to agree, or one part of the app would use a different
        // permission name.
        assertEquals(Manifest.permission.C2D_MESSAGE,
                com.tallevan.unitygcmplugin.Manifest.permission.C2D_MESSAGE);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS is needed for permissions and requestedPermissions to be filled.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // Assumes the C2D permission is the first permission the app declares.
        PermissionInfo declared = info.permissions[0];
        assertEquals(Manifest.permission.C2D_MESSAGE, declared.name);
        // Signature level grants the permission only to apps signed with the same certificate.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, declared.protectionLevel);
        assertEquals(true, Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }
}
