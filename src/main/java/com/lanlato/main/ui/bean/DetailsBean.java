package com.lanlato.main.ui.bean;

/**
 * One redeemable item of the redeem list. The list binds nothing from it yet, so it holds no
 * field.
 */
public class DetailsBean {
}
