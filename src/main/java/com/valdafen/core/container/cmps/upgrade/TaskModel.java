package com.valdafen.core.container.cmps.upgrade;

/**
 * A component's download or upgrade task, as ComponentCharge holds it.
 */
public class TaskModel {
}
