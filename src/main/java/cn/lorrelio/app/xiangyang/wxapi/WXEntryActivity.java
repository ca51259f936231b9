package cn.lorrelio.app.xiangyang.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信操作回调
 */
public class WXEntryActivity extends WXCallbackActivity {
}
