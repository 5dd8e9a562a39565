/*
 * Immutable holder for a product's id, name, description, image and fature text, all set once in
 * the constructor and exposed only through getters.
 */
package com.mivanix.FeaturesZone.Order.Objects;

public class ObjExistProduct {
    private final int id;
    private final String name;
    private final String description;
    private final String image;
    private final String fature;
    /**
     * The third argument, des, becomes description.
     */
    public ObjExistProduct(int id,String name,String des,String image,String fature)
    {
        this.id=id;
        this.name=name;
        this.description=des;
        this.image=image;
        this.fature=fature;

    }
    public int getId(){return  id;}
    public String getName(){return  name;}
    public String getDescription(){return  description;}
    public String getImage(){return  image;}
    public String getFature(){return fature;}
    }
