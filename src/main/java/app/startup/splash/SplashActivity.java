package app.startup.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.binding.AdCallbackHolder;
import app.startup.base.core.service.splash.SplashService;
import callback.FinishCallback;

import com.game.GameActivity;

/**
 * 启动页：等启动服务完成后进入游戏
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashService splash = AdCallbackHolder.init().get(SplashService.class);
        if (splash == null) {
            startGame();
            return;
        }
        splash.registerFinishCallback(new FinishCallback() {
            @Override
            public void onFinish() {
                startGame();
            }
        });
        splash.init(this);
    }

    private void startGame() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
