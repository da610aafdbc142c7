package demo.choose.image.yellow.com.basemodule.ui.view;

/**
 * <p>类描述：P 调用 View 方法
 */
public interface BaseView {
    /**
     * 成功获取数据
     *
     * @param obj  数据
     * @param what 区别标记
     */
    void onResult(Object obj, int what);

    /**
     * 出现异常
     *
     * @param msg  错误信息
     * @param what 区别标记
     */
    void onError(String msg, int what);

    /**
     * 结束
     */
    void onComplete();
}
