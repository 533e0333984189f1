// Stand-in for the ad SDK's marker interface that GameActivity implements (the SDK is not available here).
package com.qq.e.base;

public interface IStart {
}
