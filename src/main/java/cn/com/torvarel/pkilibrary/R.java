package cn.com.torvarel.pkilibrary;

public final class R {
  private R() {
  }
}
