/*
 * Describes the BlockedUserImpl entity to ObjectBox: its name, its numeric entity id, its two
 * properties, which of them is the id, how to read an entity's id and which cursor factory to use.
 * The static fields are built once and each getter returns one of them. The cursor reads uid's
 * property id and the ID getter from here.
 */
package com.soltalio.rply.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BlockedUserImpl".
 */
public final class BlockedUserImpl_ implements EntityInfo<BlockedUserImpl> {

    public static final String __DB_NAME = "BlockedUserImpl";
    /**
     * Must equal the entity id 2 that MyObjectBox registers for BlockedUserImpl.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "BlockedUserImpl";
    public static final Class<BlockedUserImpl> __ENTITY_CLASS = BlockedUserImpl.class;
    public static final CursorFactory<BlockedUserImpl> __CURSOR_FACTORY = new BlockedUserImplCursor.Factory();

    @Internal
    public static final BlockedUserImplIdGetter __ID_GETTER = new BlockedUserImplIdGetter();

    public final static BlockedUserImpl_ __INSTANCE = new BlockedUserImpl_();

    /**
     * Ordinal 0 and property id 1. The cursor takes this property id for the uid slot it writes.
     */
    public final static Property<BlockedUserImpl> uid = new Property<>(__INSTANCE, 0, 1, String.class, "uid");

    /**
     * Ordinal 1 and property id 2. The true flag marks it as the id property, matching
     * PropertyFlags.ID in MyObjectBox.
     */
    public final static Property<BlockedUserImpl> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

    /**
     * Listed in ordinal order, uid first and then id.
     */
    public final static Property<BlockedUserImpl>[] __ALL_PROPERTIES = new Property[]{
        uid,
        id
    };

    public final static Property<BlockedUserImpl> __ID_PROPERTY = id;

    @Override
    public Property<BlockedUserImpl>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<BlockedUserImpl> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BlockedUserImpl> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BlockedUserImpl> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BlockedUserImpl> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    public static final class BlockedUserImplIdGetter implements IdGetter<BlockedUserImpl> {
        @Override
        public long getId(BlockedUserImpl object) {
            return object.getId();
        }
    }

}
