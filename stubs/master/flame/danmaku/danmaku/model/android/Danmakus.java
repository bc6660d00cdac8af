// Plain stand-in for DanmakuFlameMaster (renderer; not served by any registry here): only the
// members this app calls. Nothing is drawn.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
}
