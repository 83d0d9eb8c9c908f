package com.lanlato.main.ui.bean;

/**
 * The answer of /app/apiBank/apiBindBankCard. The binding screen reads nothing from it, so it holds
 * no field.
 */
public class ApiBindBankBean {
}
