/*
 * Builds the serialized ObjectBox model for the single BlockedUserImpl entity. It returns a
 * BoxStoreBuilder that already holds that model and the entity's info. builder calls getModel,
 * which sets the last-used ids and then adds the entity.
 */
package com.soltalio.rply.data.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {
  private static void buildEntityBlockedUserImpl(ModelBuilder modelBuilder) {
    EntityBuilder entityBuilder = modelBuilder.entity("BlockedUserImpl");
    // lastPropertyId repeats the id and long of the highest property declared below, which is id.
    entityBuilder.id(2, 708076373483902027L).lastPropertyId(2, 8510414707374710604L);

    entityBuilder.property("uid", PropertyType.String).id(1, 9177016019607049212L);
    entityBuilder.property("id", PropertyType.Long).id(2, 8510414707374710604L)
        .flags(PropertyFlags.ID);

    // Serialize the entity table into the model's flat buffer
    entityBuilder.entityDone();
  }

  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(BlockedUserImpl_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    modelBuilder.lastEntityId(2, 708076373483902027L);
    // No indexes or relations exist, so both last ids are 0.
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    buildEntityBlockedUserImpl(modelBuilder);

    // Serialize the model table and finish the flat buffer
    return modelBuilder.build();
  }
}
