package app.binding.types;

/**
 * 支付弹窗服务
 */
public interface PopupService {
    void setOrderId(int orderId);

    int getAmount();
}
