/*
 * Looks up the splash service from ServiceHolder and either goes straight to the game or waits for
 * the service's finish callback. startGame copies every intent extra into GameManager as a string,
 * then starts GameActivity and finishes this activity.
 */
package app.startup.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import app.binding.ServiceHolder;
import app.cache.entry.GameManager;
import app.startup.base.core.service.splash.SplashService;
import callback.FinishCallback;

import com.game.GameActivity;

/**
 * 启动页：等启动服务完成后进入游戏（本进程已完成过启动时直接进入）；启动它的 intent 的 extras（通知点击）交给游戏的启动参数
 */
public class SplashActivity extends Activity {
    /**
     * Static, so it lasts as long as the process and starts false again after a restart; only the
     * finish callback sets it.
     */
    private static boolean startupFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashService splash = ServiceHolder.init().get(SplashService.class);
        if (splash == null || startupFinished) {
            startGame();
            return;
        }
        // The callback is registered before init, so a finish reported during init still reaches
        // it.
        splash.registerFinishCallback(new FinishCallback() {
            @Override
            public void onFinish() {
                startupFinished = true;
                startGame();
            }
        });
        splash.init(this);
    }

    private void startGame() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            HashMap<String, String> params = new HashMap<>();
            for (String key : extras.keySet()) {
                // String.valueOf turns each extra into text, so a null extra becomes "null" and an
                // int 5 becomes "5".
                params.put(key, String.valueOf(extras.get(key)));
            }
            GameManager.getInstance().setDeeplinkParams(params);
        }
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
