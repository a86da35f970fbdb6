package com.special.home.card.item;

/**
 * 需要运行时权限才能使用的卡片
 */
public abstract class PermissionCard extends BaseCard {
}
