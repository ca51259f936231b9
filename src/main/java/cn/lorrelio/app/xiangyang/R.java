package cn.lorrelio.app.xiangyang;

public final class R {
}
