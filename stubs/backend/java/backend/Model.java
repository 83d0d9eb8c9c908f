// Backend replacement: the in-memory records it keeps (users and what they filled in, loan
// orders, payment orders, points, uploads). Nothing is written to disk.
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class Model {

    static class User {
        long id;
        String phone;
        String nickname;
        String avatar = "";
        boolean newUser = true;
        String city = "";
        // 实名
        String name;
        String idCard;
        boolean idCardApprove;
        // 详细资料、基础资料
        final Map<String, String> details = new LinkedHashMap<>();
        boolean detailsApprove;
        LocalDateTime detailsChangedAt;
        final Map<String, String> basic = new LinkedHashMap<>();
        boolean basicApprove;
        // 银行卡
        String bankCard;
        String bankName;
        String bankPhone;
        String pendingCard;
        String pendingPhone;
        boolean bankCardApprove;
        final Map<Integer, String> apiCards = new HashMap<>();
        // 同城机构的收款卡
        boolean cityCardBound;
        final Map<String, String> citySerials = new HashMap<>();
        // 待绑卡后生成订单的同城申请（产品 id → 当时的申请请求，带金额与期数）
        final Map<Integer, Req> cityApplications = new HashMap<>();
        // 人脸与补充信息
        boolean apiIdCardApprove;
        boolean sweepFace;
        final Map<Integer, String> productConfigs = new HashMap<>();
        // 会员与征信
        LocalDateTime vipUntil;
        boolean creditReport;
        // 积分、签到、任务、提现
        int points;
        final List<PointsRecord> pointsRecords = new ArrayList<>();
        final TreeSet<LocalDate> signDays = new TreeSet<>();
        final Map<Integer, Integer> taskCounts = new HashMap<>();
        final Set<Integer> collectedTasks = new HashSet<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        // 贷款
        final Set<Integer> appliedProducts = new HashSet<>();
        final List<LargeApp> largeApps = new ArrayList<>();
        int matchedLargeId;
        final List<LoanOrder> loanOrders = new ArrayList<>();
        final List<PayOrder> payOrders = new ArrayList<>();
        final Set<Integer> claimedRedEnvelopes = new HashSet<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();

        boolean isVip() {
            return vipUntil != null && vipUntil.isAfter(LocalDateTime.now());
        }
    }

    static class LoanOrder {
        long id;
        String orderNo;
        int productId;
        BigDecimal applyAmount;
        int periods;
        /** 1 待审核, 2 审核成功, 3 审核失败, 5 放款中, 14 用人单位认证中 */
        int status;
        LocalDateTime createdAt;
        LocalDateTime reviewedAt;
        LocalDateTime signedAt;
    }

    static class LargeApp {
        int agencyId;
        LocalDateTime time;
        /** 2 推送成功, 3 审核不通过 */
        int result;
    }

    static class PayOrder {
        int id;
        String orderNumber;
        /** 1 会员, 0 征信报告 */
        int kind;
        int planId;
        String title;
        BigDecimal amount;
        int days;
        /** Paid by bank card (code sent by SMS) rather than through the payment app. */
        boolean byCard;
        LocalDateTime createdAt;
        boolean paid;
        LocalDateTime paidAt;
        /** 0 可申请, 3 退款中, 2 退款成功, 1 退款失败 */
        int refundStatus;
        String refundReason;
    }

    static class PointsRecord {
        String title;
        int integral;
        boolean income;
        LocalDateTime time;

        PointsRecord(String title, int integral, boolean income) {
            this.title = title;
            this.integral = integral;
            this.income = income;
            this.time = LocalDateTime.now();
        }
    }

    static class Withdrawal {
        BigDecimal amount;
        String account;
        int points;
        LocalDateTime time;
    }

    static class Upload {
        int id;
        long owner;
        String name;
        String path;
        byte[] data;
    }

    static class Code {
        String code;
        long expiresAt;
    }
}
