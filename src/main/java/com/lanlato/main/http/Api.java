/*
 * Lists the server routes the app requests, as public static final String constants with no
 * methods or state. Most values are host-less paths under /app/, a few start with /system/, /file/
 * or /pay/, and VERIFY_URL and GET_BIZTOKEN_URL are complete https addresses for the Face++
 * service. Each field is a compile-time constant, so javac copies its value into every class that
 * reads it; an edited path takes effect only after those classes are recompiled too.
 */
package com.lanlato.main.http;

/**
 * Holds only static constants and instances carry nothing, so read fields through the class name.
 */
public class Api {
    /**
     * 闪光检测
     */
    public static final String getFlashTest = "/app/common/flashTestAndroid";
    /**
     * Sits under /system/common, outside the /app/ tree that most entries share; getProvince and
     * getTheCity also use the /system/ root.
     */
    public static final String sendCode = "/system/common/sendTheVerificationCode";
    /**
     * 注销账户
     */
    public static final String quit = "/app/customer/signOut";
    /**
     * A separate route from quit, which points at /app/customer/signOut; the account cancellation
     * comment belongs to quit, not to this path.
     */
    public static final String logout = "/app/customer/logout";
    /**
     * The only route under /app/behavior.
     */
    public static final String addBehavior = "/app/behavior/addBehavior";
    /**
     * The constant name matches the last path segment exactly.
     */
    public static final String addV = "/app/product/addV";

    /**
     * This entry and the next two share the /app/resource root with several activity entries
     * further down; only scrollNotification in that root adds a v2 segment.
     */
    public static final String getAuthenticationPage = "/app/resource/getAuthenticationPage";
    public static final String getBanner = "/app/resource/getBanner";
    public static final String getMyPage = "/app/resource/getMyPage";

    /**
     * Name and value differ: the path ends in oneClickLogin, so search by path text when matching
     * server routes.
     */
    public static final String flashLogin = "/app/customer/oneClickLogin";
    public static final String getMobileByProductId = "/app/product/getMobileByProductId";


    /**
     * Under /app/open, a root shared only with vivoGetAccessToken; the path ends in
     * getTheLatestVersion.
     */
    public static final String getUpdate = "/app/open/getTheLatestVersion";
    /**
     * A separate route from flashLogin, although both sit under /app/customer.
     */
    public static final String login = "/app/customer/login";

    /**
     * The value ends in getCustomerInfo, not getUserInfo.
     */
    public static final String getUserInfo = "/app/customer/getCustomerInfo";
    public static final String modifyNickName = "/app/customer/changeNickname";
    public static final String modifyAvatar = "/app/customer/modifyAvatar";
    /**
     * Despite the get prefix in the name, the path ends in fillInTheIDCard; apiFillInTheIDCard and
     * addIdCard further down are separate routes.
     */
    public static final String getIDCard = "/app/customer/fillInTheIDCard";
    public static final String getDenied = "/app/product/getDenied";
    public static final String matchThePlan = "/app/product/matchThePlan";

    /**
     * The only entry under /file/, outside the /app/ tree.
     */
    public static final String uploadFile = "/file/uploadSystem";
    /**
     * Ends in orderRecord; getCreditOrder further down is a separate order route.
     */
    public static final String getOrder = "/app/customer/orderRecord";
    /**
     * Ends in getAListOfBenefits under /app/common; getSevenMemberExperience further down is a
     * separate member route.
     */
    public static final String getMember = "/app/common/getAListOfBenefits";

    /**
     * Despite the name, the value is /app/customer/joinMembership; the route containing alipay is
     * payMember near the end.
     */
    public static final String aliPay = "/app/customer/joinMembership";

    //修改城市
    public static final String setCity = "/app/customer/setUserCity";
    //获取定位城市规则
    public static final String getPositionCity = "/app/customer/getUserCity";
    /**
     * One of several large-named /app/product routes; largeLoanList, matchLargeLoans, getLargeId,
     * removeLargeId and homeLarge are all separate endpoints.
     */
    public static final String largeInfo = "/app/product/largeInfo";
    //推荐机构
    public static final String recommendedAgency = "/app/product/recommendedAgency";
    //是否辅助同城匹配小号
    public static final String whetherToAssistTheCity = "/app/product/whetherToAssistTheCity";
    //提交详细资料
    public static final String fillInTheDetailsReq = "/app/customerDetails/fillInTheDetailsReq";
    /**
     * Three sibling routes differ only by suffix: fillInTheDetailsReq, this PlusMax one, and the
     * fillInTheDetailsReqPlus value of newPutDetailInfo; a wrong suffix reaches a different
     * endpoint.
     */
    public static final String fillInTheDetailsReqPlusMax = "/app/customerDetails/fillInTheDetailsReqPlusMax";
    /**
     * Ends in getInformation, not getMaterial.
     */
    public static final String getMaterial = "/app/customerDetails/getInformation";
    /**
     * Differs from detailedInfo on the next line only by the Plus suffix.
     */
    public static final String newDetailedInfo = "/app/customerDetails/detailedInformationDictionaryPlus";
    public static final String detailedInfo = "/app/customerDetails/detailedInformationDictionary";
    //getAuthenticationInfo
    public static final String newBaseInfo = "/app/customerDetails/getAuthenticationInfo";
    //是否可以改（上面的新版数据接口）
    public static final String whetherRevise = "/app/customerDetails/canItBeModified";
    //直接修改（上面的新版数据接口）
    public static final String newPutDetailInfo = "/app/customerDetails/fillInTheDetailsReqPlus";
    //大额产品列表信息
    public static final String largeLoanList = "/app/product/largeLoansList";
    //客户是否有资格参与大额筛选
    public static final String matchLargeLoans = "/app/product/matchLargeLoans";


    /**
     * 活动接口
     */
    //红包线索打点
    public static final String businessBurial = "/app/resource/businessBurial";
    //渠道首页打点
    public static final String startPage = "/app/resource/startPage";
    //产品记录
    public static final String productRecord = "/app/resource/productRecord";
    //首页查询提现可领取额度
    public static final String getRedEnvelope = "/app/redEnvelope/getRedEnvelope";
    //同意提现
    public static final String payIfYouRefuse = "/app/appRedEnvelopeWithdrawal/payIfYouRefuse";
    //获取图标
    public static final String getIcon = "/app/resource/getIcon";
    //公告（公告滚动接口）
    public static final String scrollNotification = "/app/resource/v2/scrollNotification";
    //立即提现列表（提现列表信息）
    public static final String withdrawalsRecord = "/app/appWithdrawalsRecord/withdrawalsRecord";
    //立即提现（提交提现）
    public static final String pointsWithdrawal = "/app/appWithdrawalsRecord/pointsWithdrawal";

    //打卡是否可以补签
    public static final String canReissue = "/app/signLog/reissue";
    //消耗积分获取补签次数和积分
    public static final String getConsume = "/app/signLog/consumptionPoints";
    //消耗积分签到（补签）
    public static final String signIn = "/app/signLog/signIn";
    //积分记录
    public static final String getPointsRecord = "/app/appPointsRecord/getPointsRecord";
    //签到列表
    public static final String getSignInList = "/app/signLog/getCheckInList";
    //连续签到天数
    public static final String signInDays = "/app/signLog/continuousCheckIn";
    //签到排行榜
    public static final String signInRanking = "/app/signLog/checkInRanking";
    //签到开启活动
    public static final String canSignIn = "/app/signLog/canSignIn";
    //领取积分
    public static final String collectPoints = "/app/earnPoints/collectPoints";
    //获取用户的积分比例
    public static final String getPointsRatio = "/app/earnPoints/getPointsRatio";
    //积分活动总开关
    public static final String getPointsConfiguration = "/app/earnPoints/getPointsConfiguration";
    //增加次数
    public static final String increaseTheNumberOfTimes = "/app/earnPoints/increaseTheNumberOfTimes";
    //提交意见反馈
    public static final String submitFeedback = "/app/opinion/submitFeedback";


    //极速贷款产品列表
    public static final String speedLoanList = "/app/product/getFastLoanList";

    //vivo token换取
    public static final String vivoGetAccessToken = "/app/open/vivoGetAccessToken";

    /**
     * 增加曝光
     */
    public static final String exposureList = "/app/product/exposureList";
    /**
     * 首页大额标准
     */
    public static final String getLargeId = "/app/product/matchingLargeLoans";
    /**
     * 移除大额Id
     */
    public static final String removeLargeId = "/app/product/removeMatchingLargeLoans";
    //首页大额曝光
    public static final String homeLarge = "/app/product/indexExposureCredit";
    //弹窗埋点
    public static final String popupBuriedPoint = "/app/resource/popUpWindow";
    /**
     * 首页曝光
     */
    public static final String indexExposure = "/app/product/indexExposure";

    /**
     * 快速贷款产品信息
     */
    public static final String quarySingleProduct = "/app/product/getFastLoanInfo";
    /**
     * 设备信息上传
     */
    public static final String device = "/app/device";
    /**
     * 获取还款链接
     */
    public static final String getRepayUrl = "/app/basic/information/getRepayUrl";
    /**
     * 添加身份证信息
     */
    public static final String addIdCard = "/app/basic/information/addIdCard";

    /**
     * 获取API产品认证结果
     */
    public static final String getApiProductCertificationResults = "/app/basic/information/getApiProductCertificationResults";
    /**
     * 保存用户基本信息
     */
    public static final String addBasicInformation = "/app/basic/information/addBasicInformation";

    /**
     * 客户签署协议
     */
    public static final String checkTheAgreement = "/app/customerDetails/checkTheAgreement";

    /**
     * 查询贷款进度
     */
    public static final String getLoanProGress = "/app/customer/getLoanProgress";

    /**
     * 获取还款数据
     */
    public static final String getRepaymentList = "/app/customer/getRepaymentList";
    /**
     * 获取银行名称
     */
    public static final String getBlankName = "/app/customer/getBlankName";
    /**
     * 绑定银行卡
     */
    public static final String bankBind = "/app/customer/bindBankCard";
    /**
     * 获取可贷产品
     */
    public static final String getLoanAbleProduct = "/app/mainstream/process/getLoanableProduct";
    /**
     * API绑定银行卡提交
     */
    public static final String apiBankBind = "/app/apiBank/apiBindBankCard";
    /**
     * 是否已绑卡
     */
    public static final String whetherToBind = "/app/apiBank/whetherToBind";
    /**
     * 身份证认证
     */
    public static final String apiAuthentication = "/app/appCustomerDetailsApi/idCardAuthentication";
    /**
     * 人脸识别完成时
     */
    public static final String faceVerifySuccess = "/app/appCustomerDetailsApi/authenticationIsSuccessful";
    /**
     * 补充信息
     */
    public static final String additionalInformation = "/app/appCustomerDetailsApi/additionalInformation";
    /**
     * API填写身份证
     */
    public static final String apiFillInTheIDCard = "/app/appCustomerDetailsApi/apiFillInTheIDCard";
    /**
     * 获取实名信息
     */
    public static final String getRealInformation = "/app/customer/getRealInformation";

    /**
     * 分页获取已贷产品
     */
    public static final String getLoanOverByPage = "/app/product/getLoanOverByPage";

    /**
     * 我的贷款
     */
    public static final String getMyLoan = "/app/customer/getMyLoan";

    /**
     * 机构协议详情
     */
    public static final String getInstitutionalAgreement = "/app/product/getInstitutionalAgreement";
    /**
     * Under /app/common, like getCustomerServiceInformation a few lines down.
     */
    public static final String checkedByDefault = "/app/common/checkedByDefault";
    /**
     * 立即申请
     */
    public static final String applyImmediately = "/app/product/applyImmediately";
    /**
     * 客服信息
     */
    public static final String getCustomerServiceInformation = "/app/common/getCustomerServiceInformation";
    //客服号码
    public static final String getCustomerServicePhone = "/app/product/getCustomerServicePhone";
    /**
     * This entry and burialPoint share /app/channelProductSum; this one adds a third segment
     * before recording.
     */
    public static final String recording = "/app/channelProductSum/third/recording";
    public static final String burialPoint = "/app/channelProductSum/burialPoint";

    //获取七日会员信息
    public static final String getSevenMemberExperience = "/app/common/getMemberExperienceCard";
    //首页默认额度
    public static final String homepageDefaultQuota = "/app/common/homepageDefaultQuota";

    //是否可查询征信
    public static final String whetherToQuery = "/app/credit/whetherToQuery";
    //查询征信费用
    public static final String getCreditFees = "/app/credit/getQueryCreditFees";

    //查询征信订单
    public static final String getCreditOrder = "/app/customer/getCreditOrder";
    //领取额度
    public static final String receiveQuota = "/app/incoming/related/receiveQuota";
    /**
     * Shares /app/incoming/related with receiveQuota above and with customerIsOpen and
     * receiveQuotaPreProcess further down.
     */
    public static final String getOrderStatus = "/app/incoming/related/getOrderStatus";

    //查询征信
    public static final String queryCredit = "/app/credit/queryCredit";

    /**
     * One of three pureVersion routes, with upFaceType and pureMatching, and each of the three
     * sits under a different root.
     */
    public static final String pureVersionHitLibrary = "/app/basic/information/pureVersionHitLibrary";


    //纯净版扫脸
    public static final String upFaceType = "/app/customer/pureVersionSweepFace";

    //更新用户API产品配置
    public static final String updateUserApiProductConfig = "/app/basic/information/updateUserApiProductConfig";


    /**
     * Under /app/customer; creditRefundReason below is a separate route that carries the credit
     * prefix.
     */
    public static final String refundReason = "/app/customer/refundReason";


    public static final String creditRefundReason = "/app/customer/creditRefundReason";



    //////////////人脸识别
    //Face++ 人脸识别请求地址
    public static final String VERIFY_URL = "https://api.megvii.com/faceid/v3/sdk/verify";
    /**
     * A complete https address like VERIFY_URL, so it must be used as-is and not joined to the
     * host that the relative paths need.
     */
    public static final String GET_BIZTOKEN_URL = "https://api.megvii.com/faceid/v3/sdk/get_biz_token";

    //重发
    public static final String authResend = "/app/customerDetails/authResend";
    //下一步
    public static final String authConfirm = "/app/customerDetails/authConfirm";
    //提交绑卡
    public static final String authRequest = "/app/customerDetails/authRequest";
    //YOP启用
    public static final String yopStartUsing = "/app/customerDetails/yopStartUsing";

    /**
     * 纯净版匹配产品
     */
    public static final String pureMatching = "/app/product/pureVersionMatchTheProduct";
    /**
     * This entry and submitLoan sit under /app/product beside pureMatching.
     */
    public static final String whetherToApplyToday = "/app/product/whetherToApplyToday";
    public static final String submitLoan = "/app/product/submitLoan";

    /**
     * 客户是否开通
     */
    public static final String customerIsOpen = "/app/incoming/related/customerIsOpen";
    /**
     * Same root as receiveQuota; only the PreProcess suffix sets it apart from that route.
     */
    public static final String receiveQuotaPreProcess = "/app/incoming/related/receiveQuotaPreProcess";
    //获取客服链接信息
    public static final String getCsLink = "/app/ykf/getCsLink";

    /**
     * APP激活上报统计
     */
    public static final String activation = "/app/baidu/activation";

    //同城筛选渠道绑卡
    public static final String city_tcBindCard = "/app/same/city/tcBindCard";
    //同城筛选实名认证+银行卡四要素
    public static final String city_tcVerifyCard = "/app/same/city/tcVerifyCard";
    //同城筛选渠道额度推荐
    public static final String city_receiveQuota= "/app/same/city/receiveQuota";



    /**
     * This credit trio and the member trio below share the suffixes Resend, UnifiedPay and Confirm
     * under /app/pay; only the credit or member prefix tells them apart.
     */
    public static final String creditResend = "/app/pay/creditResend";
    public static final String creditUnifiedPay = "/app/pay/creditUnifiedPay";
    public static final String creditConfirm = "/app/pay/creditConfirm";


    public static final String memberConfirm = "/app/pay/memberConfirm";
    public static final String memberResend = "/app/pay/memberResend";
    public static final String memberUnifiedPay = "/app/pay/memberUnifiedPay";

    /****************************************/

    //活体次数预警
    public static final String warning_livingCount = "/app/appWarn/livingCount";

    /**
     * The only entry under /pay/ without the /app prefix; the other payment routes sit under
     * /app/pay.
     */
    public static final String payMember = "/pay/alipay/purchaseRights";
    /**
     * Under /app/pay alongside the credit and member trios.
     */
    public static final String reimburse = "/app/pay/reimburse";

    /**
     * Under /app/basic/information, the root shared with addIdCard, getRepayUrl and other basic
     * information routes.
     */
    public static final String getProductConfig = "/app/basic/information/getProductConfig";



    /**
     * The value ends in confirmSigning; the text initiate_sign does not appear in the path.
     */
    public static final String initiate_sign = "/app/basic/information/confirmSigning";

    //获取省份
    public static final String getProvince = "/system/provinceCity/getProvince";

    /**
     * Pairs with getProvince above under /system/provinceCity.
     */
    public static final String getTheCity = "/system/provinceCity/getTheCity";
}
