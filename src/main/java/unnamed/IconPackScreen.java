package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Экран со списком акций и запуском выбранной.
 */
public final class IconPackScreen extends TimedAnimation implements ActionListener {
    private World owner = null;
    private PageScreen panel = null;

	private Promotion[] items = null;

    private Menu mainMenu = null;
    private int selected = 0;
    private Menu detailMenu = null;
	boolean placed = false;
	private int[][] cells = null;

    public IconPackScreen(World aOwner, PageScreen aPanel) {
        owner = aOwner;
        panel = aPanel;
    }

	protected final void onUpdate(long d) {
        if (currentState == 0) {
			mainMenu.update(d);
            owner.update(d);
			requestRepaint();
		} else if (currentState == 1) {
			detailMenu.update(d);
            owner.update(d);
			requestRepaint();
        } else if (currentState == 2) {
            panel.update(d);
            if (panel.needsRepaint()) {requestRepaint();}
			if (panel.closed) {
				showPackDetails(items[selected]);
				setState(1);
			}
		}
	}
	
	public final void start() {
		placed = false;

		// Сортируем так, чтобы паки с isReady() шли в списке первыми
		{
			PromotionList engine_clock;
			Promotion[] expired = new Promotion[(engine_clock = owner.getPromotionList()).promotions.length];
			int expiredator = 0;
			Promotion[] positive = new Promotion[engine_clock.promotions.length];
			int positator = 0;
			int t = 0;
			for (t = 0; t < engine_clock.promotions.length; ++t) {
				if (engine_clock.promotions[t].isReady()) {
					expired[expiredator++] = engine_clock.promotions[t];
				} else {
					positive[positator++] = engine_clock.promotions[t];
				}
			}
			Promotion[] sorted = new Promotion[engine_clock.promotions.length];
			for (t = 0; t < expiredator; ++t) {
				sorted[t] = expired[t];
			}
			for (t = expiredator; t < expiredator+positator; ++t) {
				sorted[t] = positive[t-expiredator];
			}
			// Присваиваем
			items = sorted;
		}

		// Создаем главное меню
        mainMenu = new Menu(this, new Label(Strings.PACK_LIST_TITLE));

        mainMenu.setLeftCommand(Strings.PACK_LIST_BACK, 42, 0);
        mainMenu.add(new ButtonItem("first_icon_pack.bin", 15));

        mainMenu.add(new Label2(new Label(Strings.PACK_LIST_INTRO), 1));

        for (int i = 0; i < items.length; ++i) {
			LabelWidget widget = new LabelWidget(new Label(items[i].id), 0, i,
				new Label(Strings.PACK_ITEM_HINT), 1);

			if (!items[i].isReady()) { widget.showArrow(); }

			mainMenu.add(widget);
		}
        mainMenu.build();

		// Начинаем с главного меню
		jumpTo(0);
    }

	public final void onAction(Object source, int event) {
		// --------------------------------------------------------------------
        // ОБЩИЕ
        // --------------------------------------------------------------------
		if (event == 0) {
            closed = true;
		} else if (event == 2) {
            setState(0);
		}

		// --------------------------------------------------------------------
        // ГЛАВНОЕ МЕНЮ
        // --------------------------------------------------------------------
        else if (event == 1) {
            selected = ((LabelWidget) source).getIndex();

			if (items[selected].isReady()) {
		        showPackDetails(items[selected]);
		        setState(1);
            } else {
		        mainMenu.showMessage(new Label(Strings.PACK_NOT_READY), Strings.PACK_MESSAGE_OK, 6, -1, -1);
            }
        }

		// --------------------------------------------------------------------
        // ЗАПУСК АКЦИИ
        // --------------------------------------------------------------------
        else if (event == 3)
        {
			if (owner.getPromotionList().getPromotion() != null) {
				detailMenu.showMessage(new Label(Strings.PACK_ALREADY_RUNNING), Strings.PACK_MESSAGE_OK, 4,
					-1, -1);
				return;
			}

			{
                Promotion pack2 = items[selected];
                World depot = owner;
                boolean avail = true;
                int i = 0;
                while (true) {
                    if (i >= pack2.slots.length) {
                        break;
                    }
                    if (!depot.hasEntityNear(pack2.slots[i][0], pack2.slots[i][1])) {
                        avail = false;
                        break;
                    }
                    ++i;
                }

				if (!avail) {
					detailMenu.showMessage(new Label(Strings.PACK_NO_ROOM), Strings.PACK_MESSAGE_OK, 4, -1, -1);
					return;
				}
            }

            // Сбрасываем счетчики акции
            Promotion pack4 = items[selected];
            PromotionList engine_clock2 = owner.getPromotionList();
            Promotion pack3 = pack4;
            pack4.accumulated = 0;

            pack3.count = 0;
            pack3.extra = 0;
            pack3.elapsed = 0L;

			// Звук
			if (Config.soundSupported && Config.soundEnabled) {
				if (pack3.level == 0) {
					Cache.soundBank.stop();
					Cache.soundBank.play(1, -1);
				} else if (pack3.level == 1) {
					Cache.soundBank.stop();
					Cache.soundBank.play(2, -1);
				} else if (pack3.level == 2) {
					Cache.soundBank.stop();
					Cache.soundBank.play(4, -1);
				} else if (pack3.level == 3) {
					Cache.soundBank.stop();
					Cache.soundBank.play(3, -1);
				}
			}

            // Находим нужный pack
            for (int i = 0; i < engine_clock2.promotions.length; ++i) {
                if (engine_clock2.promotions[i] == pack4) {
                    engine_clock2.activeIndex = i;
                    engine_clock2.progress = 0;
                    break;
                }
            }

			// Разбрасываем подарки по области мира
            Event gift;
            {
                // Берем область мира
                Rect bounds = engine_clock2.world.getClubArea();
                for (int i = 0, max = bounds.width*bounds.height/60; i < max; ++i) {
                    int giftX = Cache.randomInt(bounds.x, bounds.x+bounds.width);
                    int giftY = Cache.randomInt(bounds.y, bounds.y+bounds.height);
                    // Вставляем новый подарок
                    gift = ItemFactory.createItem(ItemFactory.KIND_BALLOON, engine_clock2.world,
                        (byte)giftX, (byte)giftY);
                    engine_clock2.world.addEntity(gift);
					gift.invalidate();
                }
            }

            // На месте объектов этих типов создаем новые объекты
            Event[] property = owner.getEntities();

            for (int i = 0; i < property.length; ++i) {
                if ((gift = property[i]) != null &&
                    ((gift instanceof BasicToggleTile ||
                    gift instanceof ToggleTile ||
                    gift instanceof SwitchItem ||
                    gift instanceof DanceFloor ||
                    gift instanceof UpgradedDanceFloor ||
                    gift instanceof DanceScene)))
                {
                    gift = ItemFactory.createItem(ItemFactory.KIND_CLUB_EVENT, owner, gift.tileX
                            , gift.tileY);
                    owner.addEntity(gift);
					gift.invalidate();
                }
            }

            placed = true;

            // Показываем сообщение о запуске
            if (!Config.lite) {
                detailMenu.showMessage(new Label(Strings.PACK_STARTED), Strings.PACK_MESSAGE_OK, 0, -1, -1);
            } else {
                detailMenu.showMessage(new Label(Strings.PACK_STARTED_LITE), Strings.PACK_MESSAGE_OK, 0, -1, -1);
            }
        }
		else if (event == 4)  // закрытие сообщения
        {
            detailMenu.hideMessage();
        }

		// --------------------------------------------------------------------
        // ПРОСМОТР ЯЧЕЙКИ
        // --------------------------------------------------------------------
        else if (event == 5) {
            // Проверка присутствия в указанных точках
            int index = ((LabelWidget) source).getIndex();

            if (!owner.hasEntityOfType(cells[index][0], 0)) {
                panel.showCell(cells[index][0]);
                setState(2);
            } else {
                detailMenu.showMessage(new Label("у вас уже есть, этот объект, но его необходимо улучшить для начала вечеринки"),
                    Strings.PACK_MESSAGE_OK, 4, -1, -1);
            }
        }

        else if (event == 6)  // закрытие сообщения
        {
            mainMenu.hideMessage();
		}
	}

    private void showPackDetails(Promotion pack) {
        detailMenu = new Menu(this, new Label(pack.id));
        detailMenu.setLeftCommand(Strings.PACK_DETAILS_BACK, 42, 2);

		detailMenu.add(
			new TextItem("second_icon_pack.bin", 4,
				new Label(
					new StringBuffer()
						.append(new Label(Strings.PACK_VALUE))
						.append(": ")
						.append(pack.formatValue())
						.append(' ')
						.append(new Label(Strings.PACK_VALUE_UNIT))
						.toString()
				),
				1
			)
		);

        detailMenu.add(
			new TextItem("second_icon_pack.bin", 5,
				new Label(
					new StringBuffer()
					.append(new Label(Strings.PACK_PERCENT))
					.append(": ")
					.append(pack.formatPercent())
					.toString()
				),
				1
			)
		);

        if (pack.level == 0) {
			detailMenu.add(
				new TextItem("second_icon_pack.bin", 0,
					new Label(
						new StringBuffer()
                            .append(new Label(Strings.PACK_LEVEL))
                            .append(": ")
                            .append(new Label(Strings.LEVEL_FIRST).toString())
                            .toString()
                    ),
					1
                )
            );
        }
        else if (pack.level == 1) {
			detailMenu.add(
				new TextItem("second_icon_pack.bin", 1,
					new Label(
						new StringBuffer()
                            .append(new Label(Strings.PACK_LEVEL))
                            .append(": ")
                            .append(new Label(Strings.LEVEL_SECOND).toString())
                            .toString()
                    ),
					1
                )
            );
		}
        else if (pack.level == 2) {
			detailMenu.add(
				new TextItem("second_icon_pack.bin", 2,
					new Label(
						new StringBuffer()
                            .append(new Label(Strings.PACK_LEVEL))
                            .append(": ")
                            .append(new Label(Strings.LEVEL_THIRD).toString())
                            .toString()
                    ),
					1
                )
            );
		}
        else if (pack.level == 3) {
			detailMenu.add(
				new TextItem("second_icon_pack.bin", 3,
					new Label(
						new StringBuffer()
                            .append(new Label(Strings.PACK_LEVEL))
                            .append(": ")
                            .append(new Label(Strings.LEVEL_FOURTH).toString())
                            .toString()
                    ),
					1
                )
            );
		}

        cells = pack.filterMissing(owner);
        if (cells != null && cells.length > 0) {
			detailMenu.add(new ProgressBar());
            detailMenu.add(new TextItem("second_icon_pack.bin", 10,
							new Label(
								new StringBuffer()
									.append(new Label(Strings.PACK_SLOTS))
									.append(":")
									.toString()
							), 1));

			Label label;
            for (int i = 0; i < cells.length; ++i) {
				label = ItemFactory.buildLabel(cells[i][0], cells[i][1], owner.worldIndex);
                detailMenu.add(new LabelWidget(label, 0, i, new Label(Strings.SLOT_ACTION), 5));
            }
		}

        detailMenu.add(new LabelWidget(new Label(Strings.START_BUTTON), 0, -1, new Label(Strings.START_HINT), 3));

        detailMenu.build();
    }

    protected final void paint(Graphics graphics) {
		if (currentState == 0) {
			owner.paint(graphics);
			owner.paintHud(graphics);
			mainMenu.paint(graphics);
		} else if (currentState == 1) {
			owner.paint(graphics);
			owner.paintHud(graphics);
			detailMenu.paint(graphics);
        } else if (currentState == 2) {
            panel.paint(graphics);
		}
	}
}
