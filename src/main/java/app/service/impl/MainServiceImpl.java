/*
 * Implements the registered service interface by forwarding each call to the StartupManager
 * singleton. show and update both go through enableOverlay, so on devices below API 17 neither of
 * them does anything.
 */
package app.service.impl;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.binding.types.RegisteredType21;
import app.startup.init.StartupManager;

@ServiceImpl
public class MainServiceImpl implements RegisteredType21 {
    @Override
    public void setFloatingEnabled(boolean enabled) {
        StartupManager.getInstance().setEnabled(enabled);
    }

    @Override
    public void enableOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            StartupManager.getInstance().requestOverlay();
        }
    }

    @Override
    public void clearData() {
        StartupManager.getInstance().clear();
    }

    @Override
    public void show() {
        enableOverlay();
    }

    @Override
    public void update() {
        enableOverlay();
    }
}
