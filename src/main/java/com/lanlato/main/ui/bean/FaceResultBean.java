package com.lanlato.main.ui.bean;

import java.util.Map;

/**
 * The verify answer of the face service. result_code 1000 means the face passed; images holds the
 * best frame as base64, attack_result the liveness score and verification the comparison against
 * the ID card with its thresholds.
 */
public class FaceResultBean {

    private int result_code;
    private String result_message;
    private ImagesBean images;
    private AttackResultBean attack_result;
    private VerificationBean verification;

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getResult_message() {
        return result_message;
    }

    public void setResult_message(String result_message) {
        this.result_message = result_message;
    }

    public ImagesBean getImages() {
        return images;
    }

    public void setImages(ImagesBean images) {
        this.images = images;
    }

    public AttackResultBean getAttack_result() {
        return attack_result;
    }

    public void setAttack_result(AttackResultBean attack_result) {
        this.attack_result = attack_result;
    }

    public VerificationBean getVerification() {
        return verification;
    }

    public void setVerification(VerificationBean verification) {
        this.verification = verification;
    }

    public static class ImagesBean {

        private String image_best;

        public String getImage_best() {
            return image_best;
        }

        public void setImage_best(String image_best) {
            this.image_best = image_best;
        }
    }

    public static class AttackResultBean {

        private double score;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }

    public static class VerificationBean {

        private IdcardBean idcard;

        public IdcardBean getIdcard() {
            return idcard;
        }

        public void setIdcard(IdcardBean idcard) {
            this.idcard = idcard;
        }
    }

    public static class IdcardBean {

        /**
         * Keys are the false-accept rates ("1e-3" ... "1e-6"), which are no Java names, so they are
         * kept as a map.
         */
        private Map<String, Double> thresholds;

        public Map<String, Double> getThresholds() {
            return thresholds;
        }

        public void setThresholds(Map<String, Double> thresholds) {
            this.thresholds = thresholds;
        }
    }
}
