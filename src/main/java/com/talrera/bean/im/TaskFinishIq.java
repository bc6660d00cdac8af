package com.talrera.bean.im;

/**
 * A task was completed; only its arrival counts.
 */
public class TaskFinishIq {
}
