/*
 * Holds one bank-card row as built. Every field is set once by the constructor and only read
 * through getters, so a BanksBean never changes after construction.
 */
package com.lc.wjeg.model;

/**
 * A bound bank card: holder kaname, bank name banks, card number card. status "1" is a payment
 * card, any other value a withdrawal card.
 */
public class BanksBean {

    private int id;
    private String kaname;
    private String banks;
    private String card;
    private String number;
    private int create_time;
    private String cards;
    private String orderId;
    private String status;

    /**
     * The arguments follow the field order. Several String arguments sit side by side, so swapping
     * two of them, such as banks and card, still compiles but stores each value in the other's
     * field.
     */
    public BanksBean(int id, String kaname, String banks, String card, String number, int create_time, String cards, String orderId, String status) {
        this.id = id;
        this.kaname = kaname;
        this.banks = banks;
        this.card = card;
        this.number = number;
        this.create_time = create_time;
        this.cards = cards;
        this.orderId = orderId;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getKaname() {
        return kaname;
    }

    public String getBanks() {
        return banks;
    }

    public String getCard() {
        return card;
    }

    public String getNumber() {
        return number;
    }

    public String getCards() {
        return cards;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }
}
