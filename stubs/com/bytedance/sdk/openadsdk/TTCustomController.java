// Stand-in for the ad SDK's privacy controller base (com.bytedance.sdk.openadsdk.TTCustomController): the app
// subclasses it without overriding anything.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
