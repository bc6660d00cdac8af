package com.talrera.bean;

/**
 * Reply data of reqHelpSwitch. No caller reads a member yet.
 */
public class HelpSwitchEntity {
}
