package com.talrera.bean;

/**
 * Reply of the customer-service robot greeting (reqGreeting). No caller reads a member yet.
 */
public class GreetingBean {
}
