/*
 * Builds the correlation WSDL for one participant. It scans every operation that the participant's
 * partners implement or use, picks one id per operation, groups the ids by name, and emits one
 * message property per distinct name into a new WSDL definition. For each operation it records in
 * the shared GPTracker which parameter carries the id, and for each name the created property. The
 * static convert creates an instance, runs it once and returns the definition. An operation
 * without an id, a multi-valued id, or one id name with two different types aborts with a
 * TransformationException.
 */
package eu.allavio.trans.smm2bpel.impl;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceParameter;
import eu.allavio.smm.statik.MessageProperty;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.Service;
import eu.allavio.smm.statik.TypedMultiElement;
import eu.allavio.trans.smm2bpel.impl.util.GPTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.eclipse.bpel.model.messageproperties.MessagepropertiesFactory;
import org.eclipse.bpel.model.messageproperties.Property;
import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.wsdl.Definition;
import org.eclipse.wst.wsdl.WSDLFactory;

/**
 * Converts the correlation style of a participant's partner links to a WSDL.
 * 
 * In this conversion process, correlation ids are matched to form correlation
 * sets and map to BPEL-compatible correlation properties.
 * 
 * A correlation id is an operation parameter or message property whose name
 * ends in "Id".
 * 
 */
public class StaticCorrelationConverter
{
    private static final WSDLFactory wf = WSDLFactory.eINSTANCE;

    /**
     * Converts the correlation sets of a participant's services to a WSDL for
     * correlation properties.
     */
    public static Definition convert(GPTracker tracker, Participant participant) throws TransformationException
    {
        StaticCorrelationConverter scc = new StaticCorrelationConverter(tracker, participant);
        scc.run();
        return scc.getResult();
    }

    private GPTracker fTracker;

    private Definition fDefinition;

    private Participant fParticipant;

    /**
     * Maps each id name to every element found with that name, one entry per operation scanned.
     * Only the keys are read when the definition is built.
     */
    private Map<String, List<TypedMultiElement>> fCorrelationMap;

    /**
     * Maps each id name to the SMM type first seen for it; a later id with the same name must have
     * an equal type.
     */
    private Map<String, SMMType> fPropertyTypeMap;

    public StaticCorrelationConverter(GPTracker tracker, Participant participant)
    {
        this.fTracker = tracker;
        this.fParticipant = participant;
        this.fCorrelationMap = new HashMap<String, List<TypedMultiElement>>();
        this.fPropertyTypeMap = new HashMap<String, SMMType>();
    }

    private Definition getResult()
    {
        return this.fDefinition;
    }

    private void run() throws TransformationException
    {
        EList<Service> partners = this.fParticipant.getPartners();
        List<InterfaceOperation> all = new ArrayList<InterfaceOperation>();
        for (Service partnerPoint : partners)
        {
            // Both implemented and used operations are collected, so each of them needs an id. If
            // the same operation appears under two partners, it is scanned twice.
            all.addAll(partnerPoint.getInterface().getImplemented());
            all.addAll(partnerPoint.getInterface().getUsed());
        }

        for (InterfaceOperation op : all)
        {
            EList<InterfaceParameter> parameters = op.getParameters();
            InterfaceParameter idParameter = null;
            TypedMultiElement id = null;
            for (InterfaceParameter parameter : parameters)
            {
                String name = parameter.getName();

                // A parameter whose own name ends in Id wins at once, and the break skips the
                // remaining parameters. For example, parameters (orderId, msg) pick orderId even
                // when msg's type has a customerId property.
                if (name.endsWith("Id"))
                {
                    idParameter = parameter;
                    id = parameter;
                    break;
                }

                // looking for an id among the message properties
                SMMType type = parameter.getType();
                // Properties are searched only for parameters not named with Id. No break follows
                // a match, so a later matching property, or a later parameter named with Id,
                // replaces the choice.
                if (type instanceof MessageType)
                {
                    MessageType msgType = (MessageType) type;
                    EList<MessageProperty> properties = msgType.getProperties();
                    for (MessageProperty messageProperty : properties)
                    {
                        if (messageProperty.getIdentifier().endsWith("Id"))
                        {
                            idParameter = parameter;
                            id = messageProperty;
                        }
                    }
                }
            }
            if (id == null)
            {
                // An operation with no id at all is an error, even if it takes no parameters.
                throw new TransformationException("Could not find an id in operation " + op);
            }
            else if (id.getMax() > 1 || id.getMax() == -1)
            {
                // Both a bound above 1 and -1 are rejected, so only ids with max 0 or 1 get
                // through.
                throw new TransformationException("Cannot use an id field with max > 1: " + id);
            }
            else
            {
                // id has either the id message property or it is a parameter
                // that is marked as an id; we need it
                addToMap(id);
                // idParameter is the parameter that carries the id and id is the id itself; both
                // are the same object when the parameter is the id.
                fTracker.registerCorrelationPropertyAlias(idParameter, id);
            }
        }

        // The definition is built only after every operation has passed the checks, so any failure
        // above leaves fDefinition null.
        fDefinition = wf.createDefinition();
        fDefinition.addNamespace("", "http://schemas.xmlsoap.org/wsdl/");
        // For a tracker type namespace T, the prefix this, the QName namespace and the target
        // namespace all use T followed by correlation/, and the QName's local name is correlation.
        fDefinition.addNamespace("this", this.fTracker.getTypeNamespace() + "correlation/");
        fDefinition.addNamespace("xs", "http://www.w3.org/2001/XMLSchema");
        fDefinition.setQName(new QName(this.fTracker.getTypeNamespace() + "correlation/", "correlation"));
        fDefinition.setTargetNamespace(this.fTracker.getTypeNamespace() + "correlation/");

        // Properties follow HashMap iteration order, not the order in which the ids were found.
        Set<String> keySet = this.fCorrelationMap.keySet();
        for (String id : keySet)
        {
            Property correlationProperty = MessagepropertiesFactory.eINSTANCE.createProperty();
            correlationProperty.setName(id);
            // The XSD type is the tracker's match for the SMM type that addToMap recorded under
            // this name.
            correlationProperty.setType(this.fTracker.getMatchingXSDType(this.fPropertyTypeMap.get(id)));
            fDefinition.addExtensibilityElement(correlationProperty);

            // Registered by name, so every element sharing the name maps to this one property.
            this.fTracker.registerCorrelationProperty(id, correlationProperty);
        }
    }

    private void addToMap(TypedMultiElement id) throws TransformationException
    {
        String name;
        if (id instanceof InterfaceParameter)
        {
            name = ((InterfaceParameter) id).getName();
        }
        else
        {
            // run passes only an InterfaceParameter or a MessageProperty, so this cast holds for
            // the ids it supplies.
            name = ((MessageProperty) id).getIdentifier();
        }

        SMMType existing = fPropertyTypeMap.get(name);
        if (existing == null)
        {
            fPropertyTypeMap.put(name, id.getType());
        }
        else if (!existing.equals(id.getType()))
        {
            // For example, orderId typed as one SMM type in one operation and a different, unequal
            // type in another fails here, and the correlation map is left unchanged for that id.
            throw new TransformationException("Found an id (" + name + ") with different types. Existing is " + existing + " and new is " + id.getType());
        }

        List<TypedMultiElement> list = fCorrelationMap.get(name);
        if (list == null)
        {
            list = new ArrayList<TypedMultiElement>();
            this.fCorrelationMap.put(name, list);
        }
        // Duplicates are kept: an element reached twice is listed twice.
        list.add(id);
    }

}
